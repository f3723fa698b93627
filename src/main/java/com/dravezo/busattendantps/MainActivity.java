/*
 * Shows a map and a drawer list of the parents on one bus route, built from the Bus, School and
 * BusRoute objects passed in the starting Intent. onCreate sends two GET requests through Common.
 * The route-selection handler starts GPS updates with a GetLocation listener. The parents handler
 * fills oALParents and attaches the RecyclerView adapter. The map arrives separately through
 * onMapReady, and GetLocation receives whatever map holds when the route response is handled.
 * onDestroy removes that listener and cancels its timer.
 */
package com.dravezo.busattendantps;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.component.Bus;
import com.dravezo.busattendantps.component.BusRoute;
import com.dravezo.busattendantps.component.Parents;
import com.dravezo.busattendantps.component.School;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the map callback, so onMapReady is invoked once the map fragment finishes
 * loading.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * The left drawer list. It shows oALParents through oParentsAdapter once the parents response
     * has been parsed.
     */
    RecyclerView oLVParents;

    DrawerLayout oDrawer_layout;
    LinearLayout oLLMenu,oLLSMS;
    ImageButton oBtn2;

    Dialog oSMSDialog;

    TextView oTVTitle;

    /**
     * Starts empty and is replaced wholesale by the Gson result. Both adapters read this field on
     * every call, so they always see the latest list.
     */
    ArrayList<Parents> oALParents;
    ParentsAdapterNew oParentsAdapter;

    Bus oBus;
    School oSchool;
    BusRoute oBusRoute;

    ProgressDialog oProgressDialog;

    Intent oI;
    /**
     * Both handlers read the response text from the "response" key of the message Bundle.
     */
    Handler oHandler_RouteSelected, oHandler_ParentsData;
    Common oCommon;
    LocationManager oLM;

    /**
     * Stays null until a route response yields a transaction id; onDestroy uses that null to skip
     * cleanup.
     */
    GetLocation oGetLocation;

    /**
     * Null until onMapReady runs.
     */
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any other setup, so exceptions on any thread of the process are routed
        // to ExceptionHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(MainActivity.class.getName());
        setContentView(R.layout.activity_main);
        oDrawer_layout = findViewById(R.id.drawer_layout);
        oLLMenu = findViewById(R.id.llMenu);
        // Created early but attached only in the parents handler. getItemCount reads oALParents,
        // so the list must be filled before attachment.
        oParentsAdapter = new ParentsAdapterNew();// Adapter
        oALParents = new ArrayList<Parents>();
        oLVParents = findViewById(R.id.left_drawer);
        oLVParents.setLayoutManager(new LinearLayoutManager(this));
        oI = getIntent();

        oLM = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fMap);
        // Asynchronous; the map is delivered later to onMapReady.
        mapFragment.getMapAsync(this);

        // All three extras are required. onCreate dereferences oBusRoute, oSchool and oBus when it
        // builds the request URLs below, so a missing extra throws there.
        oBus = (Bus) oI.getSerializableExtra("busobject");
        oSchool = (School) oI.getSerializableExtra("schoolobject");
        oBusRoute = (BusRoute) oI.getSerializableExtra("routeobject");
        oCommon = new Common(MainActivity.this);

        oLLMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The menu area toggles the left drawer open or closed.
                if (oDrawer_layout.isDrawerOpen(Gravity.LEFT)) {
                    oDrawer_layout.closeDrawer(Gravity.LEFT);
                } else {
                    oDrawer_layout.openDrawer(Gravity.LEFT);
                }
            }
        });




        // Handles the route-selection response. A non-empty server message is shown as a toast.
        // Otherwise the transaction id is read and GPS updates start. A response that is not JSON
        // or lacks Message or DriverRouteTransactionID is only logged.
        oHandler_RouteSelected = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();

                String sResponse = b.getString("response");
                System.out.println("Transaction Route ID sResponse " + sResponse);

                String sMessage = null;
                try {
                    sMessage = oCommon.getServerMessage(sResponse);
                } catch (Exception e) {

                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                    return;
                }
                if (sMessage.length() > 0) {
                    oCommon.showToastMessage(sMessage);
                } else {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(sResponse);
                    } catch (Exception e) {

                        oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                    }

                    // Without a DriverRouteTransactionID no location is tracked.
                    String sTransactionRouteID = "";

                    try {
                        // If the JSON parse above failed, jsonObject is still null, so this line
                        // throws; the catch logs it and returns before any listener is created.
                        sTransactionRouteID = jsonObject.getString("DriverRouteTransactionID");
                    } catch (Exception e) {

                        oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                        return;
                    }

                    oGetLocation = new GetLocation(getApplicationContext(), map, oI, sTransactionRouteID);
                    System.out.println("Location Manager created");
                    // The GPS state is only printed; updates are still requested whether or not
                    // the provider is enabled.
                    boolean isGPSEnabled = oLM.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    System.out.println("GPS : " + isGPSEnabled);

                    // Updates are requested only if fine or coarse location is granted.
                    // oGetLocation is already assigned at this point, so onDestroy still tidies it
                    // up.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // With a minimum time of 0 ms and a minimum distance of 30 m, the listener is
                    // called whenever a GPS fix is at least 30 metres from the last one delivered.
                    oLM.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 30, oGetLocation);
                    System.out.println("Network provider Assigned");
                }

            }
        };
        // Handles the parents response. The "parents" array is parsed with Gson into oALParents,
        // the adapter is attached, and the progress dialog is dismissed. A server message is shown
        // and any exception is only logged; both dismiss the dialog too.
        oHandler_ParentsData = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();
                String sResponse = b.getString("response");
                try {

                    // Any exception from here on, including a missing "parents" array or a null
                    // response, drops to the catch, which also dismisses the dialog.
                    String sMessage = oCommon.getServerMessage(sResponse);
                    if (sMessage.length() > 0) {
                        oCommon.showToastMessage(sMessage);
                        oProgressDialog.dismiss();
                    } else {
                        JSONObject jsonObject = new JSONObject(sResponse);
                        JSONArray jsonArray = jsonObject.getJSONArray("parents");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Parents>>() {
                        }.getType();
                        // Gson maps each array element to a Parents by field name. An empty array
                        // gives an empty list, and the drawer then shows no rows.
                        oALParents = gson.fromJson(jsonArray.toString(), type);

                        System.out.println(">> Size " + jsonArray.length());
                        System.out.println(">> Size " + oALParents.size());
                        // Attached only after oALParents is replaced, so the first getItemCount
                        // already sees the parsed list.
                        oLVParents.setAdapter(oParentsAdapter);
                        oProgressDialog.dismiss();
                    }
                } catch (Exception e) {

                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                    oProgressDialog.dismiss();
                }

            }
        };
        // The route request carries the mobile number from the Intent, the route, the operator id
        // taken from the School, the bus id and the current time. Only the time is URI-encoded.
        String sURL = "https://api.busattendant.example/schoolbustracker/driver_services.php?MobileNumber=" + oI.getStringExtra("mobilenumber") + "&RouteID=" + oBusRoute.getRouteID() + "&BusOperatorID=" + oSchool.getBusOperatorID() + "&BusID=" + oBus.getBusID() + "&DateTime=" + Uri.encode(oCommon.getCurrentDateTime());
        System.out.println(">> URL " + sURL);
        oCommon.executeGetMethod(sURL, oHandler_RouteSelected);
        // Runs after the route request is handed to Common. The progress dialog it shows stays up
        // until the parents handler dismisses it.
        loadParentData();
    }

    /**
     * Builds a title-less dialog from layout_dialog sized 400 by 300 pixels, with Cancel
     * dismissing it.
     */
    private void openSMSDialog() {
        oSMSDialog = new Dialog(MainActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View viewSMSDialog = layoutInflater.inflate(R.layout.layout_dialog, null);
        // Must be called before content is added, or the window rejects the feature request.
        oSMSDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oSMSDialog.addContentView(viewSMSDialog, new LayoutParams(400, 300));
        oSMSDialog.show();

        LinearLayout llCancel = viewSMSDialog.findViewById(R.id.llCancel);
        LinearLayout llSend = viewSMSDialog.findViewById(R.id.llSend);

        llCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                oSMSDialog.dismiss();
            }
        });

        llSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                oSMSDialog.dismiss();

            }
        });
    }

    /**
     * Shows a progress dialog that a touch outside cannot cancel, then requests the parents of
     * this route. It uses the Bus operator id, whereas the route request takes it from School.
     */
    private void loadParentData() {
        oProgressDialog = new ProgressDialog(MainActivity.this);
        oProgressDialog.setCanceledOnTouchOutside(false);
        oProgressDialog.setMessage("Loading....");
        oProgressDialog.show();
        String sURLParent = "https://api.busattendant.example/schoolbustracker/driver_services.php?Retrieve=Parent&BusOperatorID=" + oBus.getBusOperatorID() + "&RouteID=" + oBusRoute.getRouteID();
        System.out.println("sURLParent >> " + sURLParent);
        oCommon.executeGetMethod(sURLParent, oHandler_ParentsData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the GPS updates and the listener's timer that the route response started.
        if (oGetLocation != null) {
            oLM.removeUpdates(oGetLocation);
            oGetLocation.oTimer.cancel();
        }
    }

    /**
     * RecyclerView adapter over oALParents. Each row shows the father's name and mobile number and
     * offers SMS and dial actions.
     */
    class ParentsAdapterNew extends RecyclerView.Adapter<ParentsAdapterNew.MyViewHolder> {

        public ParentsAdapterNew() {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_parent, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The name view also carries the whole Parents object as its tag.
            holder.oTVParentName.setText(oALParents.get(position).getFatherName());
            holder.oTVMobileNumber.setText(oALParents.get(position).getMobileNumber());
            holder.oTVParentName.setTag(oALParents.get(position));

            holder.oLLParentsSMS.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMSDialog();

                }
            });

            // The tag is read back from the text set just above, so the dial action uses the
            // number as displayed.
            holder.oLLPhone.setTag(holder.oTVMobileNumber.getText().toString());
            holder.oLLPhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call, so no call permission is involved.
                    String mobileNumber = "tel:" + view.getTag().toString().trim();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse(mobileNumber));
                    startActivity(dialIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return oALParents.size();
        }

        /**
         * Looks up the row's views once per inflated row, so rebinding a recycled row needs no
         * further lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView oTVParentName, oTVMobileNumber;
            LinearLayout oLLPhone, oLLMain, oLLParentsSMS;


            public MyViewHolder(View view) {
                super(view);
                oLLMain = view.findViewById(R.id.llMain);
                oTVParentName = view.findViewById(R.id.tvParentName);
                oTVMobileNumber = view.findViewById(R.id.tvMobileNumber);
                oLLPhone = view.findViewById(R.id.llPhone);
                oLLParentsSMS = view.findViewById(R.id.llParentsSMS);

            }
        }
    }

    /**
     * ListView-style adapter over the same list. It inflates a fresh row on every getView call and
     * wires the same name, number, SMS and dial behaviour.
     */
    class ParentsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return oALParents.size();
        }

        @Override
        public Object getItem(int position) {
            return oALParents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater oLInflate = LayoutInflater.from(MainActivity.this);
            View itemView = oLInflate.inflate(R.layout.layout_single_parent, null);
            TextView oTVParentName = itemView.findViewById(R.id.tvParentName);
            TextView oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
            LinearLayout oLLPhone = itemView.findViewById(R.id.llPhone);
            LinearLayout oLLSMS = itemView.findViewById(R.id.llParentsSMS);

            oTVParentName.setText(oALParents.get(position).getFatherName());
            oTVMobileNumber.setText(oALParents.get(position).getMobileNumber());
            oTVParentName.setTag(oALParents.get(position));

            oLLSMS.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSMSDialog();

                }
            });

            oLLPhone.setTag(oTVMobileNumber.getText().toString());
            oLLPhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mobileNumber = "tel:" + view.getTag().toString().trim();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse(mobileNumber));
                    startActivity(dialIntent);
                }
            });

            return itemView;
        }
    }
}
