/*
 * Backs a pager with fragments and titles kept in two parallel lists. addFragment appends to both,
 * so a position indexes the same page in each, and the page count is the fragment list's size.
 */
package app.contacts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(int position) {
        // A position outside the added range throws IndexOutOfBoundsException from the list.
        return fragments.get(position);

    }

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    /**
     * function to add fragment to adapter
     */
    public void addFragment(Fragment fragment, String title) {
        // Both lists must grow together, since getPageTitle uses the same position as getItem.
        fragments.add(fragment);
        titles.add(title);

    }

    /**
     * Method to get title of fragment
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
