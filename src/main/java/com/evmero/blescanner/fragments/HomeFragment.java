/*
 * Draws a radar-style home screen: the user's profile picture sits in a sized center circle, and
 * scanned readings appear as distance labels on four rings of four marker slots each. showPointers
 * sorts a device list by distance into four lists and hands each list to one showCircle method.
 * That method hides its ring's slots, then shows one to four of them, picks the layout at random
 * and writes the readings into the matching texts. Three broadcast receivers built with this
 * fragment are registered on the stored context in onCreateView and unregistered in onDestroyView,
 * so those two calls must stay paired for each view. showAlert fills a banner from saved session
 * settings, and a saved "deviceNotFound" flag opens a non-cancelable popup from onCreate.
 */
package com.evmero.blescanner.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evmero.blescanner.R;
import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.service.PointerListModel;
import com.evmero.blescanner.ui.MyProfileActivity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own click listener for the profile images. Other taps go to
 * HomeFragmentClickListener and AlertCallClickListener objects that are given this fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Both profile views get this fragment as click listener in onCreateView. onResume loads the
     * same stored picture into each, with different fallback drawables, and onCreateView resizes
     * userImageBG for screen density.
     */
    public ImageView userProfileImg;
    public ImageView userImageBG;
    /**
     * Banner parts filled by showAlert: alertView is made visible, alertTextView gets the message,
     * and callView is shown or hidden on each call.
     */
    public CardView alertView;
    public TextView alertTextView;
    public ImageView callView;

    /**
     * Each row holds the four marker slots of one ring, toggled between VISIBLE and INVISIBLE. The
     * names run against distance: showCircle1Distances fills the outCircleUser slots from readings
     * above 10 up to 12, out2 takes above 8 to 10, out3 takes above 6 to 8, and out4 takes 6 and
     * below.
     */
    public ConstraintLayout outCircleUser1, outCircleUser2, outCircleUser3, outCircleUser4;
    public ConstraintLayout out2CircleUser1, out2CircleUser2, out2CircleUser3, out2CircleUser4;
    public ConstraintLayout out3CircleUser1, out3CircleUser2, out3CircleUser3, out3CircleUser4;
    public ConstraintLayout out4CircleUser1, out4CircleUser2, out4CircleUser3, out4CircleUser4;
    /**
     * Reading labels, one per slot. Whenever a branch shows slot N of a ring, it writes into the
     * text with the same N, e.g. out3CircleUser2 is paired with distanceText32. Texts of hidden
     * slots keep whatever they held before.
     */
    public TextView distanceText1, distanceText2, distanceText3, distanceText4;
    public TextView distanceText21, distanceText22, distanceText23, distanceText24;
    public TextView distanceText31, distanceText32, distanceText33, distanceText34;
    public TextView distanceText41, distanceText42, distanceText43, distanceText44;

    /**
     * Receivers are created once per fragment object and reused by every view it builds; each is
     * registered for exactly one filter in onCreateView. The two HomeFragmentReceiver objects
     * differ by the number passed. Because they are separate objects, each can be unregistered on
     * its own.
     */
    public final HomeFragmentReceiver rssiReceiver = new HomeFragmentReceiver(this, 0);
    public final NoDevicesFoundReceiver bleUnavailableReceiver = new NoDevicesFoundReceiver(this);
    public final HomeFragmentReceiver alertReceiver = new HomeFragmentReceiver(this, 1);

    /**
     * The context supplied at construction (the host's, for a recreated tab) is used for
     * receivers, the dialog, Glide and analytics in place of the fragment's own host context.
     */
    public Context context;
    /**
     * Set in onCreate and again in onCreateView. onResume and showAlert read it, so neither may
     * run before onCreate.
     */
    public SessionManager sessionManager;
    public String alertPhoneNumber;
    /**
     * Holds the most recent popup built by showNoDevicesFoundPopup, and onDestroyView dismisses it
     * if it is still showing. It is null until the popup is first built.
     */
    public Dialog noDevicesDialog;

    /**
     * Any context may be passed; a null one is replaced by the host in onAttach. The fragment is
     * not attached yet, so getResources and getString would fail here, which is why nothing in the
     * constructor touches them.
     */
    public HomeFragment(Context context) {
        this.context = context;

    }

    /**
     * The fragment manager recreates the tab with this constructor after the activity is
     * recreated; onAttach then gives it its host as the context.
     */
    public HomeFragment() {
    }

    /**
     * Runs before onCreate, so context is non-null by the time onCreate and onCreateView use it.
     * Only an empty field is filled; a constructor context is kept even when this host differs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only the userProfileImg id has a case. A view with any other id, userImageBG included,
        // falls out of the switch with no action.
        switch (view.getId()) {
            case R.id.userProfileImg:
                // The profile screen is started before the analytics event is sent. Both use the
                // stored context, and the event's screen and action names come from string
                // resources.
                startActivity(new Intent(context, MyProfileActivity.class));
                FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.home_screen), getResources().getString(R.string.clicked_profile_image_home_screen));
                break;
        }
    }

    /**
     * Runs once per fragment object, not once per view. The popup check therefore happens when the
     * fragment is created or recreated, not each time its view is rebuilt.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = SessionManager.getInstance(context);
        // Only a stored true opens the popup. The dialog is built on context, so it does not wait
        // for this fragment's view to exist.
        if (sessionManager.getBooleanData("deviceNotFound")) {
            showNoDevicesFoundPopup();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        sessionManager = SessionManager.getInstance(context);
        // Receivers are registered on the constructor's context each time a view is built and
        // removed when that view is destroyed. Unregistering must therefore use this same context.
        final IntentFilter rssiFilter = new IntentFilter("RssiValues");
        // On TIRAMISU and above registration names whether other apps may send to the receiver.
        // Below that, the O and pre-O branches both make the same plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(rssiReceiver, rssiFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(rssiReceiver, rssiFilter);
            }
        } else {
            context.registerReceiver(rssiReceiver, rssiFilter);
        }

        userProfileImg = view.findViewById(R.id.userProfileImg);
        userImageBG = view.findViewById(R.id.userImageBG);

        alertView = view.findViewById(R.id.alertView);
        alertTextView = view.findViewById(R.id.alertTextView);
        callView = view.findViewById(R.id.callView);

        // The close icon gets a HomeFragmentClickListener with 1, while the popup's OK button gets
        // the same class with 0; both listeners hold this fragment.
        ImageView closeAlert = view.findViewById(R.id.closeAlert);
        closeAlert.setOnClickListener(new HomeFragmentClickListener(this, 1));

        final IntentFilter alertFilter = new IntentFilter("AlertDataReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Registered with the same flag as rssiReceiver, so on TIRAMISU and above only
                // broadcasts from this app or the system reach it.
                context.registerReceiver(alertReceiver, alertFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(alertReceiver, alertFilter);
            }
        } else {
            context.registerReceiver(alertReceiver, alertFilter);
        }

        final IntentFilter bleUnavailableFilter = new IntentFilter("Ble_Scanner_Not_Available");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This receiver is exported, where the other two are not.
                context.registerReceiver(bleUnavailableReceiver, bleUnavailableFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(bleUnavailableReceiver, bleUnavailableFilter);
            }
        } else {
            context.registerReceiver(bleUnavailableReceiver, bleUnavailableFilter);
        }

        // Both images report taps to onClick, which decides what to do by view id.
        userProfileImg.setOnClickListener(this);
        userImageBG.setOnClickListener(this);

        // Pixel sizes for the center circle come from three density bands: below 1.0, 1.0 to 2.0
        // inclusive, and above 2.0. applyDimension with DIP multiplies dp by density, and the cast
        // truncates. At 0.75, 60dp gives 45px and 75dp gives 56px (from 56.25). At exactly 1.0 the
        // middle band gives 73px and 80px. At 2.0 it gives 146px and 160px, and at 3.0 the last
        // band gives 246px and 255px.
        float density = getResources().getDisplayMetrics().density;
        int topMargin = 0;
        int size = 0;
        if (density < 1.0) {
            topMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
            size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics()));
        } else if (density <= 2.0) {
            topMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73, getResources().getDisplayMetrics()));
            size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        } else {
            topMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics()));
            size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()));
        }

        // Load the layout parameters of the ImageView
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userImageBG.getLayoutParams();
        // Modify the layout parameters programmatically
        params.setMargins(0, topMargin, 0, 0);
        // Width and height both take size, so the circle stays square. The setMargins call just
        // above sets only the top margin and zeroes left, right and bottom, overriding the layout
        // file. The cast before it requires userImageBG's parent to be a ConstraintLayout.
        params.width = size;
        params.height = size;
        // Apply the layout parameters to the ImageView
        userImageBG.setLayoutParams(params);

        // The showCircle methods read these fields directly. Until these lookups run the fields
        // are null: a direct call then throws NullPointerException, while a call made through
        // showPointers is caught there.
        outCircleUser1 = view.findViewById(R.id.outCircleUser1);
        outCircleUser2 = view.findViewById(R.id.outCircleUser2);
        outCircleUser3 = view.findViewById(R.id.outCircleUser3);
        outCircleUser4 = view.findViewById(R.id.outCircleUser4);

        out2CircleUser1 = view.findViewById(R.id.out2CircleUser1);
        out2CircleUser2 = view.findViewById(R.id.out2CircleUser2);
        out2CircleUser3 = view.findViewById(R.id.out2CircleUser3);
        out2CircleUser4 = view.findViewById(R.id.out2CircleUser4);

        out3CircleUser1 = view.findViewById(R.id.out3CircleUser1);
        out3CircleUser2 = view.findViewById(R.id.out3CircleUser2);
        out3CircleUser3 = view.findViewById(R.id.out3CircleUser3);
        out3CircleUser4 = view.findViewById(R.id.out3CircleUser4);

        out4CircleUser1 = view.findViewById(R.id.out4CircleUser1);
        out4CircleUser2 = view.findViewById(R.id.out4CircleUser2);
        out4CircleUser3 = view.findViewById(R.id.out4CircleUser3);
        out4CircleUser4 = view.findViewById(R.id.out4CircleUser4);

        //Distance Texts1
        distanceText1 = view.findViewById(R.id.text1);
        distanceText2 = view.findViewById(R.id.text2);
        distanceText3 = view.findViewById(R.id.text3);
        distanceText4 = view.findViewById(R.id.text4);

        //Distance Texts2
        distanceText21 = view.findViewById(R.id.text21);
        distanceText22 = view.findViewById(R.id.text22);
        distanceText23 = view.findViewById(R.id.text23);
        distanceText24 = view.findViewById(R.id.text24);

        //Distance Texts3
        distanceText31 = view.findViewById(R.id.text31);
        distanceText32 = view.findViewById(R.id.text32);
        distanceText33 = view.findViewById(R.id.text33);
        distanceText34 = view.findViewById(R.id.text34);

        //Distance Texts4
        distanceText41 = view.findViewById(R.id.text41);
        distanceText42 = view.findViewById(R.id.text42);
        distanceText43 = view.findViewById(R.id.text43);
        distanceText44 = view.findViewById(R.id.text44);

        // The view is returned without touching the rings, so every slot keeps the visibility set
        // in the layout file until showPointers first runs.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering uses the same context the receivers were registered on, because
        // unregisterReceiver on another context throws IllegalArgumentException. The three calls
        // share one try, so if an earlier one throws, the later ones are skipped. The no-device
        // popup goes with the view, so its window does not outlive the screen.
        super.onDestroyView();
        if (noDevicesDialog != null && noDevicesDialog.isShowing()) {
            noDevicesDialog.dismiss();
        }
        try {
            context.unregisterReceiver(rssiReceiver);
            context.unregisterReceiver(alertReceiver);
            context.unregisterReceiver(bleUnavailableReceiver);
        } catch (Exception e) {
            // A failure is only printed, and the fragment goes on being destroyed.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond the superclass, so the receivers stay registered while the fragment is
     * paused and are removed only in onDestroyView.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so a changed userprofilelogo value shows when the screen comes back,
     * without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A userID above 0 gates the image loads. With 0 or less, both views keep the drawables
        // from the layout, while the analytics event below still goes out.
        if (sessionManager.getIntegerData("userID") > 0) {
            final String profileImg = sessionManager.getStringData("userprofilelogo");

            // The same stored picture is loaded twice, each load with its own placeholder and
            // error drawable. SIZE_ORIGINAL on both sides makes Glide decode at the source's own
            // pixel size rather than scaling to the view.
            Glide.with(context).load(profileImg).
                    placeholder(R.drawable.ic_user_two)
                    .error(R.drawable.ic_user_two)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(userProfileImg);

            Glide.with(context).load(profileImg).
                    placeholder(R.drawable.ic_user_bg_home_circle)
                    .error(R.drawable.ic_user_bg_home_circle)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(userImageBG);
        }

        // Sent on each resume, not once per view.
        FirebaseAnalyticsInstance.sendEvent(context, getResources().getString(R.string.home_screen), getResources().getString(R.string.entered_home_screen));
    }


    /**
     * Static helper that wraps one reading in a PointerListModel and appends it. The list is a raw
     * ArrayList, so the compiler does not check the element type; showPointers passes
     * PointerListModel lists. The ip parameter receives the device's getAddress value.
     */
    public static void addPointer(String ip, double distance, ArrayList distanceList) {
        final PointerListModel pointerListModel = new PointerListModel();
        pointerListModel.setDistance(distance);
        pointerListModel.setIpAddress(ip);
        distanceList.add(pointerListModel);
    }

    /**
     * Views may only be changed on the main thread, so callers must run there. The showCircle
     * methods also need onCreateView to have run first.
     */
    public void showPointers(ArrayList<BlueToothModelClass> deviceDataList) {
        try {
            // A null list changes nothing on screen. An empty list leaves all four buckets empty,
            // and each showCircle call then hides its four slots.
            if (deviceDataList != null) {
                final ArrayList<PointerListModel> distanceList1 = new ArrayList<>();
                final ArrayList<PointerListModel> distanceList2 = new ArrayList<>();
                final ArrayList<PointerListModel> distanceList3 = new ArrayList<>();
                final ArrayList<PointerListModel> distanceList4 = new ArrayList<>();

                // Sort the devices into the four rings by distance
                for (int i = 0; i < deviceDataList.size(); i++) {
                    double distance = deviceDataList.get(i).getDistance();
                    // Buckets run on from each other: 6 and below, above 6 to 8, above 8 to 10, and
                    // above 10 to 12, so a reading such as 6.5 or 10.9 takes the next ring out.
                    // Nothing above 12 is put on a ring. Zero and negative readings land in the
                    // first bucket.
                    if (distance <= 6) {
                        addPointer(deviceDataList.get(i).getAddress(), deviceDataList.get(i).getDistance(), distanceList1);
                    } else if (distance <= 8) {
                        addPointer(deviceDataList.get(i).getAddress(), deviceDataList.get(i).getDistance(), distanceList2);
                    } else if (distance <= 10) {
                        addPointer(deviceDataList.get(i).getAddress(), deviceDataList.get(i).getDistance(), distanceList3);
                    } else if (distance <= 12) {
                        addPointer(deviceDataList.get(i).getAddress(), deviceDataList.get(i).getDistance(), distanceList4);
                    }
                }
                // Buckets go to rings in reverse order: the nearest list fills the out4 slots and
                // the farthest fills the outCircleUser slots. Example: readings 3.2, 7.0, 7.5 and
                // 13 give showCircle4Distances one entry and showCircle3Distances two.
                // showCircle2Distances and showCircle1Distances get none and hide their rings, and
                // 13 appears nowhere.
                showCircle4Distances(distanceList1.size(), distanceList1);
                showCircle3Distances(distanceList2.size(), distanceList2);
                showCircle2Distances(distanceList3.size(), distanceList3);
                showCircle1Distances(distanceList4.size(), distanceList4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears its ring, then shows as many slots as size asks for, up to four. size is expected to
     * equal deviceList.size(). If it is larger, get throws inside the per-text try, so that text
     * keeps its old value while its slot still shows. A size of 0 or less leaves the ring hidden.
     */
    public final void showCircle1Distances(int size, ArrayList<PointerListModel> deviceList) {
        outCircleUser1.setVisibility(View.INVISIBLE);
        outCircleUser2.setVisibility(View.INVISIBLE);
        outCircleUser3.setVisibility(View.INVISIBLE);
        outCircleUser4.setVisibility(View.INVISIBLE);

        // One reading: a fresh Random picks one of the four slots, so repeated calls with the same
        // data can move the marker.
        if (size == 1) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                outCircleUser1.setVisibility(View.VISIBLE);
                try{
                    // Concatenating with an empty string formats the double with Double.toString,
                    // so 7.5 shows as 7.5 and 6 shows as 6.0. Each setText has its own try, so one
                    // failure does not block the others.
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                outCircleUser2.setVisibility(View.VISIBLE);
                try{
                    distanceText2.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                outCircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText3.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                outCircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText4.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 2) {
            // Two readings: the draw picks one of four slot pairs, in turn 1 and 4, 2 and 3, 3 and
            // 4, or 1 and 2. The first reading goes to the lower-numbered slot, except in the 3
            // and 4 pair, where it goes to slot 4.
            int random = new Random().nextInt(4);
            if (random == 0) {
                outCircleUser1.setVisibility(View.VISIBLE);
                outCircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText4.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                outCircleUser2.setVisibility(View.VISIBLE);
                outCircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText2.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText3.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                outCircleUser3.setVisibility(View.VISIBLE);
                outCircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText3.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText4.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                outCircleUser2.setVisibility(View.VISIBLE);
                outCircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText2.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 3) {
            // Three readings: each draw leaves one slot hidden, in turn slot 4, 1, 2 or 3. The
            // first reading goes to slot 1 when slot 1 shows and to slot 4 otherwise. The third
            // reading always lands on slot 2 whenever slot 2 shows.
            int random = new Random().nextInt(4);
            if (random == 0) {
                outCircleUser1.setVisibility(View.VISIBLE);
                outCircleUser2.setVisibility(View.VISIBLE);
                outCircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText2.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText3.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                outCircleUser2.setVisibility(View.VISIBLE);
                outCircleUser3.setVisibility(View.VISIBLE);
                outCircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText2.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText3.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText4.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                outCircleUser3.setVisibility(View.VISIBLE);
                outCircleUser4.setVisibility(View.VISIBLE);
                outCircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText3.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText4.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                outCircleUser2.setVisibility(View.VISIBLE);
                outCircleUser1.setVisibility(View.VISIBLE);
                outCircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText2.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText1.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText4.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size >= 4) {
            // Four or more readings: every slot shows and only the first four entries appear.
            // Entry 0 goes in slot 3, 1 in slot 4, 2 in slot 2 and 3 in slot 1; entries from index
            // 4 on are not shown.
            outCircleUser1.setVisibility(View.VISIBLE);
            outCircleUser2.setVisibility(View.VISIBLE);
            outCircleUser3.setVisibility(View.VISIBLE);
            outCircleUser4.setVisibility(View.VISIBLE);
            try{
                distanceText1.setText("" + deviceList.get(3).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText2.setText("" + deviceList.get(2).getDistance());
            }  catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText4.setText("" + deviceList.get(1).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText3.setText("" + deviceList.get(0).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as showCircle1Distances, applied to the out2 slots and the distanceText2x labels,
     * and fed the readings above 8 up to 10. Only the slot each list index lands in can differ.
     */
    public final void showCircle2Distances(int size, ArrayList<PointerListModel> deviceList) {
        out2CircleUser1.setVisibility(View.INVISIBLE);
        out2CircleUser2.setVisibility(View.INVISIBLE);
        out2CircleUser3.setVisibility(View.INVISIBLE);
        out2CircleUser4.setVisibility(View.INVISIBLE);

        if (size == 1) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                out2CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out2CircleUser2.setVisibility(View.VISIBLE);
                try{
                    distanceText22.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                out2CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText23.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out2CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText24.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 2) {
            int random = new Random().nextInt(4);
            // Pairs and placement match showCircle1Distances; in the 3 and 4 pair the first
            // reading again goes to slot 4.
            if (random == 0) {
                out2CircleUser1.setVisibility(View.VISIBLE);
                out2CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText24.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out2CircleUser2.setVisibility(View.VISIBLE);
                out2CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText22.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText23.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                out2CircleUser3.setVisibility(View.VISIBLE);
                out2CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText23.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText24.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out2CircleUser2.setVisibility(View.VISIBLE);
                out2CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText22.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 3) {
            // Three-reading placement matches showCircle1Distances, with the third reading on slot
            // 2 whenever slot 2 shows.
            int random = new Random().nextInt(4);
            if (random == 0) {
                out2CircleUser1.setVisibility(View.VISIBLE);
                out2CircleUser2.setVisibility(View.VISIBLE);
                out2CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText22.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText23.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out2CircleUser2.setVisibility(View.VISIBLE);
                out2CircleUser3.setVisibility(View.VISIBLE);
                out2CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText22.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText23.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText24.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                out2CircleUser3.setVisibility(View.VISIBLE);
                out2CircleUser4.setVisibility(View.VISIBLE);
                out2CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText23.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText24.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out2CircleUser2.setVisibility(View.VISIBLE);
                out2CircleUser1.setVisibility(View.VISIBLE);
                out2CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText22.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText21.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText24.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size >= 4) {
            // Four or more readings: entries 0 to 3 go to slots 1, 3, 2 and 4, so the second and
            // third entries are swapped against list order. Later entries are not shown.
            out2CircleUser1.setVisibility(View.VISIBLE);
            out2CircleUser2.setVisibility(View.VISIBLE);
            out2CircleUser3.setVisibility(View.VISIBLE);
            out2CircleUser4.setVisibility(View.VISIBLE);
            try{
                distanceText21.setText("" + deviceList.get(0).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText22.setText("" + deviceList.get(2).getDistance());
            }  catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText23.setText("" + deviceList.get(1).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText24.setText("" + deviceList.get(3).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps for the out3 slots and the distanceText3x labels, fed the readings above 6 up to
     * 8. Unlike the two outer rings, the two- and three-reading cases here mostly keep list order
     * across slot numbers.
     */
    public final void showCircle3Distances(int size, ArrayList<PointerListModel> deviceList) {
        out3CircleUser1.setVisibility(View.INVISIBLE);
        out3CircleUser2.setVisibility(View.INVISIBLE);
        out3CircleUser3.setVisibility(View.INVISIBLE);
        out3CircleUser4.setVisibility(View.INVISIBLE);

        if (size == 1) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                out3CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText31.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out3CircleUser2.setVisibility(View.VISIBLE);
                try{
                    distanceText32.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                out3CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText33.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out3CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText34.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 2) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                out3CircleUser1.setVisibility(View.VISIBLE);
                out3CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText31.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText34.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out3CircleUser2.setVisibility(View.VISIBLE);
                out3CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText32.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText33.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                // In the 3 and 4 pair, the first reading goes to slot 3 here, where
                // showCircle1Distances puts it on slot 4.
                out3CircleUser3.setVisibility(View.VISIBLE);
                out3CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText33.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText34.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out3CircleUser2.setVisibility(View.VISIBLE);
                out3CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText31.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText32.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 3) {
            // With three readings and slot 4 hidden, entries 0, 1 and 2 fill slots 1, 2 and 3 in
            // order. With slot 1 hidden, they fill slots 2, 3 and 4.
            int random = new Random().nextInt(4);
            if (random == 0) {
                out3CircleUser1.setVisibility(View.VISIBLE);
                out3CircleUser2.setVisibility(View.VISIBLE);
                out3CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText31.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText32.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText33.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out3CircleUser2.setVisibility(View.VISIBLE);
                out3CircleUser3.setVisibility(View.VISIBLE);
                out3CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText32.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText33.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText34.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                // With slot 2 hidden, the order wraps: entry 0 goes to slot 4, entry 1 to slot 1
                // and entry 2 to slot 3.
                out3CircleUser3.setVisibility(View.VISIBLE);
                out3CircleUser4.setVisibility(View.VISIBLE);
                out3CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText33.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText34.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText31.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With slot 3 hidden, entries 0, 1 and 2 go to slots 1, 2 and 4.
                out3CircleUser2.setVisibility(View.VISIBLE);
                out3CircleUser1.setVisibility(View.VISIBLE);
                out3CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText32.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText31.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText34.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size >= 4) {
            // Four or more readings use the same placement as showCircle2Distances: entries 0 to 3
            // go in slots 1, 3, 2 and 4.
            out3CircleUser1.setVisibility(View.VISIBLE);
            out3CircleUser2.setVisibility(View.VISIBLE);
            out3CircleUser3.setVisibility(View.VISIBLE);
            out3CircleUser4.setVisibility(View.VISIBLE);
            try{
                distanceText31.setText("" + deviceList.get(0).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText32.setText("" + deviceList.get(2).getDistance());
            }  catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText33.setText("" + deviceList.get(1).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText34.setText("" + deviceList.get(3).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps for the out4 slots and the distanceText4x labels, fed the nearest readings, 6 and
     * below, including zero and negative ones.
     */
    public final void showCircle4Distances(int size, ArrayList<PointerListModel> deviceList) {
        out4CircleUser1.setVisibility(View.INVISIBLE);
        out4CircleUser2.setVisibility(View.INVISIBLE);
        out4CircleUser3.setVisibility(View.INVISIBLE);
        out4CircleUser4.setVisibility(View.INVISIBLE);

        if (size == 1) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                out4CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText41.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out4CircleUser2.setVisibility(View.VISIBLE);
                try{
                    distanceText42.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                out4CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText43.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                out4CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText44.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 2) {
            int random = new Random().nextInt(4);
            if (random == 0) {
                out4CircleUser1.setVisibility(View.VISIBLE);
                out4CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText41.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText44.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out4CircleUser2.setVisibility(View.VISIBLE);
                out4CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText42.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText43.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                // In the 3 and 4 pair, the first reading takes slot 3 and the second takes slot 4.
                out4CircleUser3.setVisibility(View.VISIBLE);
                out4CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText43.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText44.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // In the 1 and 2 pair the order flips: the first reading takes slot 2 and the
                // second takes slot 1.
                out4CircleUser2.setVisibility(View.VISIBLE);
                out4CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText41.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText42.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size == 3) {
            // Three readings: with slot 4 hidden, entries 0 to 2 fill slots 1 to 3. With slot 1
            // hidden, entry 0 goes to slot 4, entry 1 to slot 2 and entry 2 to slot 3.
            int random = new Random().nextInt(4);
            if (random == 0) {
                out4CircleUser1.setVisibility(View.VISIBLE);
                out4CircleUser2.setVisibility(View.VISIBLE);
                out4CircleUser3.setVisibility(View.VISIBLE);
                try{
                    distanceText41.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText42.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText43.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 1) {
                out4CircleUser2.setVisibility(View.VISIBLE);
                out4CircleUser3.setVisibility(View.VISIBLE);
                out4CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText42.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText43.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText44.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (random == 2) {
                // With slot 2 hidden, entry 0 goes to slot 1, entry 1 to slot 4 and entry 2 to
                // slot 3.
                out4CircleUser3.setVisibility(View.VISIBLE);
                out4CircleUser4.setVisibility(View.VISIBLE);
                out4CircleUser1.setVisibility(View.VISIBLE);
                try{
                    distanceText43.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText44.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText41.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With slot 3 hidden, entry 0 goes to slot 1, entry 1 to slot 2 and entry 2 to
                // slot 4.
                out4CircleUser2.setVisibility(View.VISIBLE);
                out4CircleUser1.setVisibility(View.VISIBLE);
                out4CircleUser4.setVisibility(View.VISIBLE);
                try{
                    distanceText42.setText("" + deviceList.get(1).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText41.setText("" + deviceList.get(0).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    distanceText44.setText("" + deviceList.get(2).getDistance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (size >= 4) {
            // Four or more readings: entry 0 goes in slot 4, entry 1 in slot 2, entry 2 in slot 3
            // and entry 3 in slot 1; later entries are not shown.
            out4CircleUser1.setVisibility(View.VISIBLE);
            out4CircleUser2.setVisibility(View.VISIBLE);
            out4CircleUser3.setVisibility(View.VISIBLE);
            out4CircleUser4.setVisibility(View.VISIBLE);
            try{
                distanceText41.setText("" + deviceList.get(3).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText43.setText("" + deviceList.get(2).getDistance());
            }  catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText42.setText("" + deviceList.get(1).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                distanceText44.setText("" + deviceList.get(0).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new dialog on every call and keeps only the newest in noDevicesDialog, so
     * onDestroyView can dismiss only that one.
     */
    public void showNoDevicesFoundPopup() {
        try {
            noDevicesDialog = new Dialog(context);
            // The title feature must be requested before setContentView, because requesting window
            // features after content is added throws.
            noDevicesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the popup layout's own shapes drawn.
            noDevicesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noDevicesDialog.setContentView(R.layout.nodevices_found_popup);
            final Button okBtn = noDevicesDialog.findViewById(R.id.okBtn);
            // The OK button is the only way out, since setCancelable(false) below makes back
            // presses and outside taps ignored. Its listener gets this fragment and 0.
            okBtn.setOnClickListener(new HomeFragmentClickListener(this, 0));
            noDevicesDialog.setCancelable(false);

            // The dialog was just built, so it is not showing yet and show runs.
            if (!noDevicesDialog.isShowing()) {
                noDevicesDialog.show();
            }
        } catch (Exception exception) {
            // Any failure while building or showing the popup, such as a context that cannot host
            // a window, is printed and leaves no popup on screen.
            exception.printStackTrace();
        }
    }

    /**
     * A flag of "1" or "2" (case ignored) chooses the moving-closer or moving-out message. Any
     * other flag still shows the banner but keeps its previous text and sends no event. The
     * call-icon logic below runs for every flag.
     */
    public void showAlert(String phoneNumber, String flag) {
        // Maps the saved proximityRangeSpinner index to feet: 0 gives 5, 3 gives 8 and 7 gives 12.
        // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException, which nothing here
        // catches.
        final int[] distances = {5, 6, 7, 8, 9, 10, 11, 12};
        alertView.setVisibility(View.VISIBLE);
        if (flag.equalsIgnoreCase("1")) {
            int distanceofData = distances[sessionManager.getIntegerData("proximityRangeSpinner")];
            // With index 2 the event is named User_is_moving_closer_to_the_7_feet and carries the
            // value 7feet.
            FirebaseAnalyticsInstance.sendAlerts(context, "User_is_moving_closer_to_the_" + distanceofData + "_feet", distanceofData + "feet");
            // A saved label is placed between "Alert: " and the string resource; without one, the
            // fixed resource text is used instead.
            if (!sessionManager.getStringData("findDeviceswithlabelEdt").equalsIgnoreCase("")) {
                alertTextView.setText("Alert: " + sessionManager.getStringData("findDeviceswithlabelEdt") + " " + getString(R.string.close_person_1));
            } else {
                alertTextView.setText(R.string.close_person);
            }
        } else if (flag.equalsIgnoreCase("2")) {
            int distanceofData = distances[sessionManager.getIntegerData("proximityRangeSpinner")];
            // Same numbers as the branch above with the moving-out event name, e.g.
            // User_is_moving_out_of_the_7_feet for index 2.
            FirebaseAnalyticsInstance.sendAlerts(context, "User_is_moving_out_of_the_" + distanceofData + "_feet", distanceofData + "feet");
            if (!sessionManager.getStringData("findDeviceswithlabelEdt").equalsIgnoreCase("")) {
                alertTextView.setText("Alert: " + sessionManager.getStringData("findDeviceswithlabelEdt") + " " + getString(R.string.out_person_1));

            } else {
                alertTextView.setText(R.string.out_person);
            }
        }
        // The call icon needs both a stored label and a phoneNumber value other than a lone comma;
        // otherwise it is hidden. An INVISIBLE view receives no taps, so the listener set below
        // only fires while the icon shows.
        if (sessionManager.getStringData("findDeviceswithlabelEdt").equalsIgnoreCase("") || phoneNumber.equalsIgnoreCase(",")) {
            callView.setVisibility(View.INVISIBLE);
        }  else {
            callView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each call, so the icon uses the phoneNumber of the latest
        // alert. It is built with 1 and this fragment.
        callView.setOnClickListener(new AlertCallClickListener(1, this, phoneNumber));
    }
}
