package com.evmero.blescanner.model;

/**
 * One recommended app of the About Us list.
 */
public class RecommendusModel {
    public String packageName;
    public String title;
    public String description;
    public String logo_imag;
}
