/*
 * Runs the main menu screen. It wires buttons to other screens, a system settings screen and store
 * and share intents, loads banner and interstitial ads, and fills a RecyclerView from a POST
 * request whose URL and key come from the native library. onCreate must run first, because it
 * creates the lists, progress dialog and RecyclerView that callJson and its Volley callbacks later
 * fill. callJson runs either straight from onCreate or from onRequestPermissionsResult once all
 * three permissions are granted. A tapped row reaches onItemClick, which opens the string stored
 * at that index as a URI, and the static interstitialAd is shared with Info, which shows it.
 */
package com.telvolor.ltemode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telvolor.ltemode.fragment.Battery_frag;
import com.telvolor.ltemode.moreapps.AboutUsActivity;
import com.telvolor.ltemode.moreapps.MoreAppsActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppListAdapter;
import unnamed.RequestQueueHolder;

public class Second_Act extends Activity implements AppListAdapter.OnItemClickListener {

    /**
     * Static so Info can show it; each call to loadInterstitialAd replaces it with a new instance.
     */
    public static InterstitialAd interstitialAd;
    public TextView fourth_setting, info, netspeed,battery_info,dual_simm;
    public AdView mAdView_home;
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    /**
     * Parallel lists appended in the same order by the response handler, so index i in each refers
     * to one item: mUrl_list holds its description, which onItemClick opens as a URI,
     * mImageurl_list its image path and nameList its category.
     */
    public List<String> mUrl_list, mImageurl_list, nameList;
    /**
     * Static flag that makes callJson show the progress dialog; onCreate sets it true and the
     * response handler clears it.
     */
    public static boolean showProgress=false;
    /**
     * Created in onCreate before callJson can run; callJson shows it, and the callbacks and
     * onDestroy dismiss it.
     */
    public ProgressDialog progressCallJson;
    static {
        // Loads the native library when the class is first used, before either native method below
        // can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * callJson uses the returned string as the POST endpoint.
     */
    public native String stringFromurl();

    /**
     * callJson sends the returned string as the body's key field.
     */
    public native String stringFrommap();
    /**
     * Shows a title-less dialog from info_dailog whose ok_btn closes it; because it is cancelable,
     * back also closes it.
     */
    public void showDualSimDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.info_dailog);

        dialog.setCancelable(true);

        // Widens the window to the full screen width with content height, centred; the transparent
        // background drops the default frame so only the layout's own background shows.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Looked up on the dialog, not the activity, because the button lives in the dialog's
        // content view.
        Button ok = dialog.findViewById(R.id.ok_btn);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                dialog.cancel();

            }

        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_);

        // Started first so the interstitial can load while the rest of the screen is built, and be
        // ready when Info opens.
        loadInterstitialAd();

        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // The built request marks one device as a test device, so ads served to it are test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView_home = new AdView(this);
        mAdView_home.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView_home = findViewById(R.id.bannerad_home);
        mAdView_home.loadAd(adRequest);


        // When offline, shows a non-cancelable dialog whose Ok calls finishAffinity, closing this
        // activity and those below it in the task; the rest of onCreate still runs beneath the
        // dialog.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setCancelable(false);

            builder.setTitle("No Internet Connection");

            builder.setMessage("You are offline please check your internet connection");

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }

            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }


        findViewById(R.id.btn_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button plays the alpha animation on itself before starting its target.
                v.startAnimation(myAnim);
                Intent intent = new Intent(Second_Act.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });


        fourth_setting = findViewById(R.id.four_set);

        fourth_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);

                try {
                    // Runs the am shell command to open the Settings RadioInfo activity for user
                    // 0; exec does not wait for it, so only a failure to start the process reaches
                    // the catch.
                    Runtime.getRuntime().exec("am start --user 0 -n com.android.settings/.RadioInfo");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        info = findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent i = new Intent(Second_Act.this, Info.class);
                startActivity(i);
            }
        });

        netspeed = findViewById(R.id.net_speed);

        netspeed.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                view.startAnimation(myAnim);
                Intent speedtest = new Intent(Second_Act.this, New_internet.class);
                startActivity(speedtest);

            }
        });

        battery_info=findViewById(R.id.battery_info);

        battery_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent = new Intent(Second_Act.this, Battery_frag.class);
                startActivity(intent);
            }
        });

        dual_simm=findViewById(R.id.dual_simm);

        dual_simm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                showDualSimDialog(Second_Act.this);
            }
        });

        findViewById(R.id.btn_rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Builds the store link from this app's package name, so it follows whatever
                // applicationId the build uses.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent1);

            }
        });

        findViewById(R.id.btn_share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Plain-text share with the app name as title and the app name plus store link as
                // the text, offered through a chooser.
                Intent shareIntent=new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "share"));
            }
        });

        findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent1 = new Intent(Second_Act.this, MoreAppsActivity.class);
                startActivity(intent1);
            }
        });

        // Setting the flag before callJson makes the first request show the dialog; the dialog
        // can't be cancelled, so only callJson's own paths close it.
        showProgress = true;
        progressCallJson = new ProgressDialog(Second_Act.this);
        progressCallJson.setCancelable(false);
        progressCallJson.setMessage("Please Wait...");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // A grid with one column, so items lay out like a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Created empty here and only appended to by the response handler, so a tap before the
        // reply finds an empty list.
        mImageurl_list = new ArrayList<>();
        mUrl_list = new ArrayList<>();
        nameList = new ArrayList<>();

        // Request code 101 ties this request to onRequestPermissionsResult, which calls callJson
        // once all three are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//if api level >= 23, do runtime permissions
            //check if the permissions are granted
            if (!hasPermissions()) {
                // The order INTERNET, ACCESS_NETWORK_STATE, READ_PHONE_STATE fixes the index of
                // each entry in grantResults.
                ActivityCompat.requestPermissions(Second_Act.this,
                        new String[]{Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.READ_PHONE_STATE
                        }, 101);
            } else {
                //permissions already granted
                callJson();
            }
        } else {
            //operation without permission

            callJson();
        }
    }

    /**
     * Called with the tapped row's index; it opens the description stored at that index in
     * mUrl_list as an ACTION_VIEW URI.
     */
    @Override
    public void onItemClick(int position) {
        try {

            // Before the response has filled the list, taps do nothing.
            if (mUrl_list == null || mUrl_list.size() == 0) {

                return;

            } else {
                Log.e("namelistdataget", mUrl_list.get(position));
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl_list.get(position)));

                startActivity(i);
            }

        } catch (ActivityNotFoundException e) {

            // If no app handles the URI, the exception message is shown as a toast; the
            // empty-string prefix turns a null message into the text "null".
            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * True only when all three runtime permissions are granted; a single denial makes onCreate ask
     * for all three again.
     */
    public final boolean hasPermissions() {
        //check if all three permissions are granted
        int INTERNET = ContextCompat.checkSelfPermission(Second_Act.this, Manifest.permission.INTERNET);
        int NETWORK_STATE = ContextCompat.checkSelfPermission(Second_Act.this, Manifest.permission.ACCESS_NETWORK_STATE);
        int READ_PHONE_STATE = ContextCompat.checkSelfPermission(Second_Act.this, Manifest.permission.READ_PHONE_STATE);

        return INTERNET == PackageManager.PERMISSION_GRANTED &&
                NETWORK_STATE == PackageManager.PERMISSION_GRANTED &&
                READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        // Dismissed so the dialog isn't left showing on a destroyed activity while the request is
        // pending.
        progressCallJson.dismiss();
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds a JSON body (native key, page 1, limit 100, subcat_id 39), posts it to the native URL
     * and, on reply, fills the three lists and sets a new adapter. It needs the dialog, lists and
     * RecyclerView that onCreate creates.
     */
    public final void callJson() {
        // Shown only while showProgress is true, which onCreate sets and the response handler
        // clears.
        if(showProgress) {
            progressCallJson.show();
        }

        final String requestBody;
        final String api_url;
        JSONObject object = new JSONObject();
        String mkey = stringFrommap();
        try {
            object.put("key", mkey);
            object.put("page", 1);
            object.put("limit", 100);
            object.put("subcat_id", 39);
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put fails, the dialog closes but the request is still sent with whatever fields
            // were added.
            progressCallJson.dismiss();
        }
        // Kept in a final local so the anonymous request can read it in getBody.
        requestBody = object.toString();

        api_url=stringFromurl();

        //create an object for our custom Volley request
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, api_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("calljson", "calljson");
                        try {

                            // The reply must be an object with status "1" and a data array of
                            // objects carrying id, category, image_path and description.
                            JSONObject json = new JSONObject(response);
                            // getString returns the data array's JSON text, which is parsed again
                            // as a JSONArray below.
                            String data = json.getString("data");
                            String status=json.getString("status");
                            // Any other status leaves the lists unchanged, but an adapter is still
                            // set below.
                            if(status.equals("1")){
                                JSONArray ja_data=new JSONArray(data);
                                for(int i=0;i<ja_data.length();i++) {
                                    JSONObject jobj = new JSONObject(ja_data.get(i).toString());
                                    // Reading id makes an item whose id is missing or not numeric
                                    // throw, which ends the loop and keeps the items already
                                    // added.
                                    jobj.getInt("id");
                                    String image_category=jobj.getString("category");

                                    String image_url=jobj.getString("image_path");
                                    String description=jobj.getString("description");
                                    // All four reads come before these adds, so a failing item
                                    // adds nothing and the three lists stay the same length with
                                    // matching indices.
                                    mUrl_list.add(description);
                                    mImageurl_list.add(image_url);
                                    nameList.add(image_category);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressCallJson.dismiss();

                        }
                        // Runs even after a parse failure, showing whatever items were added; the
                        // adapter takes the image and name lists and this activity as its click
                        // listener.
                        mAdapter = new AppListAdapter(getApplicationContext(), mImageurl_list,nameList, Second_Act.this);
                        mRecyclerView.setAdapter(mAdapter);
                        progressCallJson.dismiss();
                        // Cleared so a later callJson, such as after a repeated permission grant,
                        // runs without the dialog.
                        showProgress = false;
                        mAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog closes, the list stays empty and
                        // showProgress stays true.
                        progressCallJson.dismiss();
                    }
                }) {
            // Sends the prepared JSON text as UTF-8 bytes; an encoding failure is logged and no
            // body is sent.
            @Override
            public byte[] getBody() {

                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            // Adds a JSON Content-Type header; getBodyContentType below also gives Volley the
            // body's type with its charset.
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";

            }

        };
        // Adding the request to the queue starts it; the result arrives later in the listeners
        // above.
        RequestQueueHolder volley = RequestQueueHolder.getInstance(Second_Act.this);
        volley.add(volleyRequest);

    }

    /**
     * True when a network whose type name is WIFI or MOBILE is connected; other types don't count.
     * For example, a device on Ethernet alone returns false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo[] = cm.getAllNetworkInfo();
        boolean isWifi = false;
        boolean isMobile = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    isWifi = true;

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    isMobile = true;
        }
        return isWifi || isMobile;
    }

    /**
     * Creates a new interstitial on each call and stores it in the static field; the listener
     * reloads it with the same request after each close, so an ad can be ready for the next show
     * in Info.
     */
    public final void loadInterstitialAd() {
        final AdRequest request = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full));
        interstitialAd.loadAd(request);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdClosed() {
                interstitialAd.loadAd(request);
            }
        });
    }

    /**
     * After the default back handling, opens MoreAppsActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent1 = new Intent(Second_Act.this, MoreAppsActivity.class);
        startActivity(intent1);
        finish();
    }

    //RunTime Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only code 101 from onCreate or the rationale dialog; an empty result array, as
        // when the request is interrupted, is ignored.
        if (requestCode == 101 && grantResults.length > 0) {
            // get the accepted status of each requested permission
            boolean INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean READ_PHONE_STATE = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            // Only a full grant loads the list.
            if (INTERNET && ACCESS_NETWORK_STATE && READ_PHONE_STATE) {
                //permission granted
               callJson();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When any permission is denied and the system asks for an explanation of
                    // READ_PHONE_STATE, a dialog offers to request all three again with code 101.
                    // Otherwise nothing more happens, so callJson doesn't run and the list stays
                    // empty.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showMessageOKCancel("You need to allow access to both the permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{
                                                            Manifest.permission.INTERNET,
                                                            Manifest.permission.ACCESS_NETWORK_STATE,
                                                            Manifest.permission.READ_PHONE_STATE
                                                    },
                                                    101);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * OK runs the given listener; Cancel has a null listener, so it only closes the dialog.
     */
    public final void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Second_Act.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
