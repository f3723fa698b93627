/*
 * Shows the bus routes of the selected school and bus operator and sends the attendant on with the
 * route they tap. onCreate reads the school, bus and previous-route objects from the launching
 * intent, then fetches routes through Retrofit and keeps only those whose type matches the
 * "routeoption" extra. The "addroute" SharedPreferences file is the shared state: its "routeadded"
 * and "splitroute" flags choose whether a tap saves the route to preferences and finishes, opens
 * the split-students screen, or opens the map screen with the route attached. A route that is
 * unassigned, or tapped outside its start–end window, needs confirmation in a dialog first.
 * onPause may pull this task back to the front, guided by app-wide fields on AttendantApp.
 */
package com.dravezo.busattendantps.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityBusRouteBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.BusesRootResponseModel;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as a LocationListener, but only keeps the latest fix it is handed; the route list does
 * not depend on location.
 */
public class BusRouteActivity extends BaseActivity implements LocationListener {
    //region private fields
    SharedPreferences oSPAddRoute ;
    /**
     * Most recent location passed to onLocationChanged; stays null until the first callback.
     */
    Location oLocation;
    Common oCommon;
    /**
     * One dialog field serves both confirmation paths, so the Cancel and OK listeners dismiss
     * whichever dialog was created most recently.
     */
    Dialog oRouteSelectionDialog;
    LocationManager oLM;
    Typeface oTF;

    /**
     * Editor for "addroute"; it is reassigned on each route save and committed straight away.
     */
    SharedPreferences.Editor oEAddRoute;
    BusModel busModel;
    SchoolModel schoolModel;

    ActivityBusRouteBinding binding;


    /**
     * Route the attendant had before, taken from the intent and forwarded only to
     * SplitStudentsListActivity.
     */
    RouteModel old_routeobject;
    //endregion

    //region Lifecycle Events

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Installed first, so a crash during the rest of setup still goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(BusRouteActivity.class.getName());

        binding=ActivityBusRouteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backOpt.setText("Option");
        // "addroute" holds the mode flags read by the back button and the row clicks. When
        // "routeadded" is "yes", this screen was opened to add a route from the map, so the button
        // reads "Map" and the launching intent is not saved.
        oSPAddRoute= getSharedPreferences("addroute", Context.MODE_PRIVATE);
        if(!oSPAddRoute.getString("routeadded","").equalsIgnoreCase("yes"))
        {
            // A clone is stored so the app keeps the launch extras even after this activity's own
            // intent is gone.
            AttendantApp.getInstance().lastTaskid = (Intent) this.getIntent().clone();
        }
        else{
            binding.backOpt.setText("Map");
        }
        // Three exits. Add-route mode and split mode each set "isback" to "yes", clear their own
        // flag and finish. Any other case restarts RouteOptionActivity. Each commit is
        // synchronous, so the flags are written before finish runs.
        binding.backOpt.setOnClickListener(e->{
        if(oSPAddRoute.getString("routeadded","").equalsIgnoreCase("yes")) {
            oSPAddRoute.edit().putString("isback", "yes").commit();
            oSPAddRoute.edit().putString("routeadded", "").commit();
            finish();
        }
        else  if(oSPAddRoute.getString("splitroute","").equalsIgnoreCase("yes")) {
            oSPAddRoute.edit().putString("isback", "yes").commit();
            oSPAddRoute.edit().putString("splitroute", "").commit();
            finish();
        }
        else {
            // The saved launch intent is kept only when it points at MapLandingNewActivity; any
            // other saved target is dropped before going back to route options.
            if(AttendantApp.getInstance().lastTaskid!=null  && !AttendantApp.getInstance().lastTaskid.getComponent().getClassName().endsWith(".MapLandingNewActivity")) {
                AttendantApp.getInstance().lastTaskid=null;
            }

            Intent intent = new Intent(BusRouteActivity.this, RouteOptionActivity.class);
            // Forwards this screen's own extras (school, bus, route option) so RouteOptionActivity
            // can rebuild its state.
            intent.putExtras(getIntent().getExtras());
            // Clearing the task leaves RouteOptionActivity as the only activity, so back
            // navigation cannot return to this list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        });
        // Loaded once and reused for the layout and for each row's text views.
        oTF= Typeface.createFromAsset(getAssets(),"roboto_regular.ttf");
        oLM = (LocationManager)getSystemService(LOCATION_SERVICE);
        // The request is made only when both fine and coarse location are missing, and it asks for
        // coarse location alone; request code 1 is handled in onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BusRouteActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        oCommon=new Common(BusRouteActivity.this);

        AppConstants.setFont(binding.llMainBusRoute, oTF);

        binding.lvBusRoute.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // getBusRouts and every row click dereference schoolModel and busModel, so the launching
        // intent must carry both objects.
        schoolModel = (SchoolModel) getIntent().getSerializableExtra("schoolobject");
        busModel = (BusModel) getIntent().getSerializableExtra("busobject");

        old_routeobject = (RouteModel) getIntent().getSerializableExtra("old_routeobject");


        //If Network Connected then proceed
        if (isNetworkConnected())
            getBusRouts();
        else
            showNoInternetMsg(); //Show No Internet Connection Msg
    }


    //get bus routes from server
    private void getBusRouts() {

        // A new service proxy is created from the shared Retrofit instance on each fetch.
        RetrofitAPI retrofitAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);

        // Sends the auth token, the mobile number from secure preferences, the bus operator ID and
        // the school ID. The callback runs on the main thread, so it can touch views directly.
        retrofitAPI.getBusesRoutes(AppConstants.getToken(getApplicationContext()),SecurePreferences.getStringPreference(getApplicationContext(), "mobile_no"), busModel.getBusOperatorID(), schoolModel.getSchoolID()).enqueue(new Callback<BusesRootResponseModel>() {
            @Override
            public void onResponse(Call<BusesRootResponseModel> call, Response<BusesRootResponseModel> response) {
                try {
                    // The progress dialog is hidden first and again in each branch, so it closes
                    // whatever path the response takes.
                    hideProgressDialog();

                    if (response.code() == 200) {
                        BusesRootResponseModel oBusesRootResponseModel = response.body();

                        if (oBusesRootResponseModel != null) {
                            //If Success is true
                            if (oBusesRootResponseModel.getSuccess()) {
                                hideProgressDialog();

                                // A non-empty message inside data is shown as a toast in place of
                                // the list, and the routes are then ignored even if present.
                                if (!oBusesRootResponseModel.getData().getMessage().trim().isEmpty())
                                    showToast(oBusesRootResponseModel.getData().getMessage());
                                else {
                                    // With zero routes no adapter is set, so the list stays empty
                                    // and no message is shown.
                                    if (oBusesRootResponseModel.getData().getRoutes().size() > 0) {
                                        ArrayList<RouteModel> routeArrayList = new ArrayList<>();


                                        // Keeps routes whose type equals the "routeoption" extra,
                                        // ignoring case. For example, with routeoption "pickup",
                                        // routes typed "Pickup" are kept and "drop" routes are
                                        // skipped.
                                        for (int i = 0; i < oBusesRootResponseModel.getData().getRoutes().size(); i++) {
                                            if (getIntent().getStringExtra("routeoption").equalsIgnoreCase(oBusesRootResponseModel.getData().getRoutes().get(i).getType())) {

                                                routeArrayList.add(oBusesRootResponseModel.getData().getRoutes().get(i));
                                            }

                                        }
                                        // A fresh adapter is set each time, replacing any earlier
                                        // list.
                                        binding.lvBusRoute.setAdapter(new BusRouteAdapterNew(routeArrayList));
                                    }
                                }
                            }
                            else {
                                //Show Response Message
                                showToast(oBusesRootResponseModel.getMessage());

                                hideProgressDialog();
                            }
                        }
                        else {
                            //hide dialog
                            hideProgressDialog();
                        }

                    }
                    else {
                        //hide dialog
                        hideProgressDialog();
                        //Show Response Message
                        showToast(response.message());
                        // this.getClass() here names the anonymous Callback class, not the
                        // activity, so the log line carries that name.
                        AppConstants.appendLog(getApplicationContext(),AppConstants.getCurrentDateTime()+">>"+this.getClass().getName()+">>"+response.message());
                    }
                }
                catch (Exception e) {
                    // Any exception thrown while reading the body, such as a null data object,
                    // goes to the crash handler instead of crashing the screen.
                    AppCrashHandler.handle(e);
                    hideProgressDialog();
                }
            }

            // Network or conversion failure; the throwable's message is shown as a toast.
            @Override
            public void onFailure(Call<BusesRootResponseModel> call, Throwable t) {
                //Show Message
                showToast(t.getMessage());

                //hide dialog
                hideProgressDialog();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.bus__route_, menu);
        return true;
    }



    @Override
    public void onLocationChanged(Location location) {
        try {
            // Only stores the fix; no other processing happens here.
            oLocation = location;

        }catch (Exception e){
            // Uses Common's own log and timestamp helpers rather than AppConstants.
            oCommon.appendLog("Errorlog",oCommon.getCurrentDateTime()+">>"+this.getClass().getName()+">>"+e.toString());
        }

    }





    /**
     * These callbacks are required by LocationListener and deliberately do nothing.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Adapter over the filtered routes. Each row shows name, type and a coloured marker, and
     * handles the tap that decides where the attendant goes next.
     */
    class BusRouteAdapterNew extends RecyclerView.Adapter<BusRouteAdapterNew.MyViewHolder>
    {
        //region Private fields
        ArrayList<RouteModel> routeList;
        //endregion

        //region constructor
        public BusRouteAdapterNew(ArrayList<RouteModel> routeList) {
            // Holds the caller's list by reference; the size and items come straight from it.
            this.routeList = routeList;
        }
        //endregion

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View   itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_bus_route, parent, false);
            return new MyViewHolder(itemView);
        } //Closes: onCreateViewHolder(@NonNull ViewGroup parent, int viewType)

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Captured as final so the click listener below acts on this row's route even after
            // the holder is reused.
            final RouteModel routeModel = routeList.get(position);
            holder.oTVRouteName.setText(routeModel.getRouteName());
            // Only "pickup" (any case) gets the pickup marker; every other type, including "drop",
            // gets the drop marker.
            if (routeModel.getType().equalsIgnoreCase("pickup")){
            holder.oIVTypeofRoute.setBackgroundResource(R.drawable.circle_pickup);
            }
            else
                holder.oIVTypeofRoute.setBackgroundResource(R.drawable.circle_drop);

            // The second text view shows the route type.
            holder.oTVStoppages.setText(routeModel.getType());
            holder.oTVRouteName.setTypeface(oTF);
            holder.oTVStoppages.setTypeface(oTF);

            //region region Click Event for Main layout
            //Click Event for Main layout
            holder.oLLMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts as a copy of this screen's extras, so MapLandingNewActivity gets the
                    // same keys plus the route added below.
                    Intent oMainIntent = new Intent();
                    oMainIntent.putExtras(getIntent().getExtras());

                    // Split mode takes priority over the assignment and time checks. This activity
                    // is not finished, so the user returns here from the split screen.
                    if(oSPAddRoute.getString("splitroute","").equalsIgnoreCase("yes"))
                    {
                        Intent oSplitIntent = new Intent(BusRouteActivity.this, SplitStudentsListActivity.class);

                        oSplitIntent.putExtra("routeobject", routeModel);
                        oSplitIntent.putExtra("busobject", busModel);
                        oSplitIntent.putExtra("schoolobject", schoolModel);
                        oSplitIntent.putExtra("old_routeobject", old_routeobject);

                        startActivity(oSplitIntent);
                    }
                    else {

                        // Any isAssigned value other than "n" (any case) counts as assigned,
                        // including an empty string.
                        if(!routeModel.getIsAssigned().equalsIgnoreCase("n")) {
                            // The time window is checked only when both times are present;
                            // otherwise the route is accepted with no check.
                            if(routeModel.getStartTime().length() > 0 && routeModel.getEndTime().length() > 0) {

                                // Parses clock time only, so the parsed Date falls on 1 January
                                // 1970. That is why the year, month and day are copied from the
                                // current time below.
                                SimpleDateFormat displaySimpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                                SimpleDateFormat displaySimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);

                                Date strt = null;
                                Date endt = null;
                                try {
                                    strt = displaySimpleDateFormat.parse(routeModel.getStartTime());
                                    endt = displaySimpleDateFormat.parse(routeModel.getEndTime());
                                    // The current time is taken once and used for every
                                    // comparison, so all of them agree.
                                    Date tme = Calendar.getInstance().getTime();

                                    // move the parsed clock times onto today's date
                                    strt.setYear(tme.getYear());
                                    strt.setMonth(tme.getMonth());
                                    strt.setDate(tme.getDate());

                                    endt.setYear(tme.getYear());
                                    endt.setMonth(tme.getMonth());
                                    endt.setDate(tme.getDate());

                                    // Debug trace of the window check, printed before the decision
                                    // is made.
                                    System.out.println("<><> Start Time "+ strt.toString() + " end time "+ endt.toString() + " Current time " + tme  +" TRUE >> " + strt.before(tme) + " >> " + endt.after(tme));



                                    // Strict comparison: with start 07:00 AM, end 08:30 AM and now
                                    // 07:45 AM the route is accepted straight away. At exactly
                                    // 07:00 AM, before() is false and the dialog appears. A window
                                    // with its end earlier than its start, such as 11:00 PM to
                                    // 01:00 AM, never passes.
                                    if(strt.before(tme)  && endt.after(tme) ) {
                                        System.out.println("<><> Start Time "+ strt.toString() + " end time "+ endt.toString() + " Current time " + tme  +" TRUE >> " + strt.before(tme) + " >> " + endt.after(tme));

                                        System.out.println("<><> route added status " + oSPAddRoute.getString("routeadded", ""));
                                        // In add-route mode the choice is saved to preferences and
                                        // this screen finishes, returning to the screen beneath.
                                        // In normal mode the map screen opens with the route
                                        // object.
                                        if(oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {

                                            System.out.println("<><> Add route Bus route activity ");
                                            // Writes six keys. Prefixing with "" turns numeric IDs
                                            // into strings, and a null ID becomes the text "null".
                                            oEAddRoute = oSPAddRoute.edit();
                                            oEAddRoute.putString("schoolid", "" + schoolModel.getSchoolID());
                                            oEAddRoute.putString("busoperatorid", "" + busModel.getBusOperatorID());
                                            oEAddRoute.putString("busid", "" + busModel.getBusID());
                                            oEAddRoute.putString("type", "" + routeModel.getType());
                                            oEAddRoute.putString("routeid", "" + routeModel.getRouteID());
                                            oEAddRoute.putString("routename", routeModel.getRouteName());

                                            // commit writes synchronously, so the keys are stored
                                            // before finish removes this screen.
                                            oEAddRoute.commit();

                                            finish();
                                            System.out.println("<><> Add route Bus route activity - back to Map screen ");

                                        } else {
                                            // Reuses the copied extras and adds the chosen route
                                            // under "routeobject".
                                            oMainIntent.setClass(BusRouteActivity.this, MapLandingNewActivity.class);
                                            oMainIntent.putExtra("routeobject", routeModel);

                                            startActivity(oMainIntent);
                                            finish();
                                        }
                                    }
                                    else {
                                        System.out.println("<><> Start Time "+ strt.toString() + " end time "+ endt.toString() + " Current time " + tme  +" FALSE ");

                                        // Outside the time window the attendant must confirm.
                                        // Cancel leaves them on this list, and OK follows the same
                                        // save-or-open path as an in-window tap.
                                        oRouteSelectionDialog = new Dialog(BusRouteActivity.this);
                                        View oView = LayoutInflater.from(BusRouteActivity.this).inflate(R.layout.layout_dialog_route_selection, null);
                                        oRouteSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        // Touching outside does not dismiss it, so one of the two
                                        // buttons must be pressed.
                                        oRouteSelectionDialog.setCanceledOnTouchOutside(false);
                                        oRouteSelectionDialog.addContentView(oView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        oRouteSelectionDialog.show();

                                        LinearLayout llRouteSelectionMsg = oView.findViewById(R.id.llRouteSelectionMsg);
                                        TextView oTVMsg = oView.findViewById(R.id.tvBusRouteMsg);

                                        // The message names the tapped route so the attendant
                                        // knows which one they are confirming.
                                        oTVMsg.setText("You are selecting "+ routeModel.getRouteName() + " at a wrong time.\nARE YOU SURE you want to select this route?");


                                        LinearLayout oLLCancel = oView.findViewById(R.id.llCancel);
                                        LinearLayout oLLOk = oView.findViewById(R.id.llOk);
                                        oCommon.setFont(llRouteSelectionMsg, oTF);

                                        oLLCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only closes the dialog; no preferences are written
                                                // and the screen stays open.
                                                oRouteSelectionDialog.dismiss();

                                            }
                                        });
                                        oLLOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Dismissed before navigating so the dialog is not
                                                // left attached to a finishing activity.
                                                oRouteSelectionDialog.dismiss();

                                                System.out.println("<><> route added status " + oSPAddRoute.getString("routeadded", ""));
                                                if(oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {

                                                    System.out.println("<><> Add route Bus route activity ");
                                                    oEAddRoute = oSPAddRoute.edit();
                                                    oEAddRoute.putString("schoolid", "" + schoolModel.getSchoolID());
                                                    oEAddRoute.putString("busoperatorid", "" + busModel.getBusOperatorID());
                                                    oEAddRoute.putString("busid", "" + busModel.getBusID());
                                                    oEAddRoute.putString("type", "" + routeModel.getType());
                                                    oEAddRoute.putString("routeid", "" + routeModel.getRouteID());
                                                    oEAddRoute.putString("routename", routeModel.getRouteName());

                                                    oEAddRoute.commit();

                                                    finish();
                                                    System.out.println("<><> Add route Bus route activity - back to Map screen ");

                                                } else {
                                                    oMainIntent.setClass(BusRouteActivity.this, MapLandingNewActivity.class);
                                                    oMainIntent.putExtra("routeobject", routeModel);

                                                    startActivity(oMainIntent);
                                                    finish();
                                                }

                                            }
                                        });
                                    }

                                } catch (ParseException e) {
                                    // If either time cannot be parsed as "hh:mm aa", only a stack
                                    // trace is printed and the tap has no visible effect.
                                    e.printStackTrace();
                                }

                            }
                            else {

                                // With no start or end time the route is accepted at once,
                                // following the same save-or-open choice as above.
                                System.out.println("<><> route added status " + oSPAddRoute.getString("routeadded", ""));
                                if(oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {

                                    System.out.println("<><> Add route Bus route activity ");
                                    oEAddRoute = oSPAddRoute.edit();
                                    oEAddRoute.putString("schoolid", "" + schoolModel.getSchoolID());
                                    oEAddRoute.putString("busoperatorid", "" + busModel.getBusOperatorID());
                                    oEAddRoute.putString("busid", "" + busModel.getBusID());
                                    oEAddRoute.putString("type", "" + routeModel.getType());
                                    oEAddRoute.putString("routeid", "" + routeModel.getRouteID());
                                    oEAddRoute.putString("routename", routeModel.getRouteName());

                                    oEAddRoute.commit();

                                    finish();
                                    System.out.println("<><> Add route Bus route activity - back to Map screen ");

                                } else {
                                    oMainIntent.setClass(BusRouteActivity.this, MapLandingNewActivity.class);
                                    oMainIntent.putExtra("routeobject", routeModel);

                                    startActivity(oMainIntent);
                                    finish();
                                }
                            }
                        }
                        else {

                            // An unassigned route always needs confirmation, whatever the time,
                            // and the time window is not checked on this path.
                            oRouteSelectionDialog = new Dialog(BusRouteActivity.this);
                            View oView = LayoutInflater.from(BusRouteActivity.this).inflate(R.layout.layout_dialog_route_selection, null);
                            oRouteSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            oRouteSelectionDialog.setCanceledOnTouchOutside(false);
                            oRouteSelectionDialog.addContentView(oView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            oRouteSelectionDialog.show();

                            LinearLayout llRouteSelectionMsg = oView.findViewById(R.id.llRouteSelectionMsg);
                            TextView oTVMsg = oView.findViewById(R.id.tvBusRouteMsg);

                            // Tells the attendant the route is not theirs before they confirm.
                            oTVMsg.setText(routeModel.getRouteName() +" route is not assigned to you.\nARE YOU SURE you want to select this route?");


                            LinearLayout oLLCancel = oView.findViewById(R.id.llCancel);
                            LinearLayout oLLOk = oView.findViewById(R.id.llOk);
                            oCommon.setFont(llRouteSelectionMsg, oTF);

                            oLLCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    oRouteSelectionDialog.dismiss();

                                }
                            });
                            oLLOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    oRouteSelectionDialog.dismiss();

                                    System.out.println("<><> route added status " + oSPAddRoute.getString("routeadded", ""));
                                    if(oSPAddRoute.getString("routeadded", "").equalsIgnoreCase("yes")) {

                                        System.out.println("<><> Add route Bus route activity ");
                                        oEAddRoute = oSPAddRoute.edit();
                                        oEAddRoute.putString("schoolid", "" + schoolModel.getSchoolID());
                                        oEAddRoute.putString("busoperatorid", "" + busModel.getBusOperatorID());
                                        oEAddRoute.putString("busid", "" + busModel.getBusID());
                                        // Unlike the other saves, type is stored without the ""
                                        // prefix, so a null type is passed to putString as null.
                                        oEAddRoute.putString("type", routeModel.getType());
                                        oEAddRoute.putString("routeid", "" + routeModel.getRouteID());
                                        oEAddRoute.putString("routename", routeModel.getRouteName());

                                        oEAddRoute.commit();

                                        // After confirming an unassigned route in add-route mode,
                                        // the map screen is started here instead of just
                                        // finishing. No "routeobject" extra is added, so the map
                                        // screen relies on the saved preferences.
                                        oMainIntent.setClass(BusRouteActivity.this, MapLandingNewActivity.class);
                                        oMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(oMainIntent);
                                        finish();
                                        System.out.println("<><> Add route Bus route activity - back to Map screen ");

                                    } else {
                                        oMainIntent.setClass(BusRouteActivity.this, MapLandingNewActivity.class);
                                        oMainIntent.putExtra("routeobject", routeModel);
                                        // NEW_TASK with CLEAR_TOP is set only on the
                                        // unassigned-route paths; the other map launches use
                                        // default flags.
                                        oMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(oMainIntent);
                                        finish();
                                    }

                                }
                            });
                        }
                    }
                }
            });
            //endregion
        } //Closes: onBindViewHolder(@NonNull MyViewHolder holder, int position)

        @Override
        public int getItemCount() {
            // Row count equals the filtered list size.
            return routeList.size();
        } //Closes: getItemCount()

        /**
         * Looks up the row's views once, so binding only sets text, typeface and background.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            //region region Private fields
            LinearLayout oLLMain;
            TextView oTVRouteName,oTVStoppages;
            ImageView oIVTypeofRoute;
            //endregion

            //region
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                //region region Initialize views
                //Initialize views
                oLLMain = itemView.findViewById(R.id.llMain);
                oIVTypeofRoute=itemView.findViewById(R.id.ivTypeofRoute);
                oTVRouteName = itemView.findViewById(R.id.tvRouteName);
                oTVStoppages = itemView.findViewById(R.id.tvStoppages);
                //endregion
            } //Closes: MyViewHolder(@NonNull View itemView)
            //endregion
        } //Closes: class MyViewHolder extends RecyclerView.ViewHolder
    } //Closes: class BusRouteAdapterNew extends RecyclerView.Adapter<BusRouteAdapterNew.MyViewHolder>

    //endregion Lifecycle Events

    //region Location Service
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request in onCreate. A grant needs no action; a denial or an empty
        // result array only shows a toast.
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                } else {
                    Toast.makeText(this, "Permission deny to locate the location", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    } //Closes: onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)

    //endregion Location Service

    @Override
    public void onBackPressed() {

    } //Closes: onBackPressed

    @Override
    protected void onPause() {
        // Skipped when the activity is finishing, so leaving through finish() is never undone by
        // pulling the task back to the front.
        super.onPause();

        if (isFinishing()) {
            return;
        }

        // Used below to bring this task back to the front.
        final ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Acts only when the app-wide current activity name is this class, so pauses caused by
            // opening another screen of the app are ignored.
            if (!AttendantApp.getInstance().currentActivityName.equalsIgnoreCase(BusRouteActivity.class.getName())) {
                return;
            }
            // Waits 100 ms on the calling thread before the task checks; an interrupt skips the
            // rest of this method.
            Thread.sleep(100);


            // Guards against a newer task. For example, if topTaskId is 12 and this task is 10,
            // nothing happens. If topTaskId is 0 or no greater than this task's ID, this task is
            // recorded and moved forward.
            if (AttendantApp.getInstance().topTaskId != 0) {
                if (AttendantApp.getInstance().topTaskId > getTaskId()) {
                    return;
                }
            }
            AttendantApp.getInstance().topTaskId = getTaskId();
            // The "launcher" preferences hold an incoming-call status written elsewhere; 0 is read
            // as no call.
            SharedPreferences sharedPreferences = getSharedPreferences("launcher", Context.MODE_PRIVATE);

            // bring this task back to the front unless a call is in progress
            if (sharedPreferences.getInt("incomingcallstatus", 0) == 0) {
                // Brings this task back to the front only when no call is active.
                manager.moveTaskToFront(getTaskId(), 0);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    } //Closes: onPause()

    @Override
    protected void onResume() {
        // Nothing beyond the superclass; the route list is loaded once, in onCreate.
        super.onResume();


    } //Closes: onResume

    /**
     * Opens a manufacturer-specific settings screen by picking an explicit component from
     * Build.MANUFACTURER.
     */
    private void enableBackgroundService() {

        try {
            Intent intent = new Intent();
            // Each manufacturer name is compared ignoring case.
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("oneplus".equalsIgnoreCase(manufacturer)) {

                    intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListAct\u200c\u200bivity"));

            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            } else if ("asus".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"));
            } else {
                // Other manufacturers only log, and the intent is left without a component.
                Log.e("other phone ", "===>");
            }
            // Starts the screen only if at least one activity resolves, so a component missing on
            // the device does not throw when started.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while resolving or starting is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
