/*
 * Shows the students and parents on the current route transaction, lets the attendant mark each
 * student present one by one or all at once, and sends the present rows to the server as
 * attendance JSON. Each row can place a phone call, start a call through the com.whatsapp contact
 * data, open a dialog of preset messages for that parent, or store the current GPS fix against a
 * chosen stoppage in the local database. A group message flow joins the numbers of present rows,
 * offers preset texts in a popup, then opens an editable dialog and sends the text. parentList is
 * the shared state: loadParentData replaces it, the row and select-all listeners change its
 * isPresent flags, and saving and group messaging read those flags. GPS updates keep
 * oCurrentLocation current, and the stoppage dialog refuses to write until a fix exists. A
 * phone-state receiver registered in onCreateView is unregistered in onDestroy.
 */
package com.dravezo.busattendantps.ui.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.ASCustomProgressDialog;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.DBController;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.GlobalTouchEvent;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.adapter.StudentAttendaceAdapter;
import com.dravezo.busattendantps.component.Stoppage;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.listener.AttendanceListener;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.ParentModel;
import com.dravezo.busattendantps.model.ParentResponseModel;
import com.dravezo.busattendantps.model.ResponseModel;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.model.RouteModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LocationListener so the fragment itself receives the GPS fixes it requests in
 * onCreateView and onResume and removes in onDestroy.
 */
public class ParentsFragment extends Fragment implements LocationListener {
    LinearLayout oLLParentsBack;
    View oViewParents;
    LinearLayout oLLSMSToAll,oLLSelectAll;
    LinearLayout oLLCover;
    /**
     * Holds the adapter of the group-message popup that showPopup builds most recently.
     */
    PopupWindowAdapter oPopupWindowAdapter;
    /**
     * Starts as an empty PopupWindow in onCreateView and is replaced by showPopup, so the
     * isShowing and dismiss calls in the click listeners always have an object to act on.
     */
    PopupWindow oPopupWindow;
    ImageView iv_select;

    Common oCommon;
    /**
     * The individual and group message dialogs share oSMSDialog, so a send callback dismisses
     * whichever of the two was opened last.
     */
    Dialog oPositionDialog,oSMSDialog;
    StoppageAdapterNew oStoppageAdapter;
    /**
     * Replaced by the background read started in onCreateView. Until that read finishes it is the
     * empty list created there, so the stoppage dialog shows no rows.
     */
    ArrayList<Stoppage> oALStoppage;
    DBController oDBC;

    Fragment fragmentCurrent;
    /**
     * The view whose tag holds the row index of the student whose location is being recorded.
     * openLocationDialog sets it and the stoppage click reads it.
     */
    View oViewStudentPositionForStoppage;
    CallReceiver_Parent mCallReceiver;
    /**
     * Reset to false when the phone goes idle and read by the onPause thread. Nothing in this
     * class sets it to true.
     */
    boolean bOutGoingCall=false;
    Intent globalService;
    private static int CallCode = 101;
    boolean isSelectAll=false;
    boolean[] isChecked;
    
    LocationManager oLM;

    /**
     * Starts empty. Each load that returns parents replaces it with a new list, and setStudentList
     * then builds a new adapter over that same list, so the rows on screen and this field stay in
     * step.
     */
    ArrayList<ParentModel> parentList = new ArrayList<>();
    /**
     * Stays null until the first load returns at least one parent. Listeners that touch it check
     * for null first.
     */
    StudentAttendaceAdapter studentAttendaceAdapter;

    LinearLayout oLLSave;
    BusModel oBus;
    SchoolModel oSchool;
    RouteModel oBusRoute;
    /**
     * Account flags compared against "y" or "n" (ignoring case) decide whether calling, messaging,
     * calls through com.whatsapp and the save button are offered.
     */
    LoginModel.Data loginModel;

    ProgressDialog oProgressDialog;
    ProgressDialog oPD;
    boolean isFlag = false;
    /**
     * Preset texts for the group message popup. A row's index in this array is the tag that
     * PopupWindowAdapter puts on it.
     */
    String[] sPopupItems = new String[]
            {
                    "Bus is delayed by a few minutes due to slow traffic.",
                    "Bus is delayed by a few minutes due to technical reasons.",
            };

    /**
     * Preset texts for one parent. MessageAdapterNew shows one row per entry, and the row position
     * indexes this array when sending.
     */
    String[] sPopupItemsIndividual = new String[]
            {
                    "Your child has boarded the bus from home",
                    "There is no one to pick the child at drop stoppage",
                    "Bus is delayed by a few minutes due to slow traffic",
                    "Bus is delayed by a few minutes due to technical reasons",
                    "Your child has reached home",
            };

    ListView oLVParents,oLVMessages;

    /**
     * Comma-joined list of prefixed numbers of present students, rebuilt on each tap of the
     * send-to-all button and sent by callAPiForSendSms.
     */
    String sParentsMobileNumbers;

    /**
     * Request code checked in onRequestPermissionsResult. The location permission requests use
     * code 1, so their results only pass through to super.
     */
    int MY_PERMISSIONS_REQUEST_PHONE_CALL = 0;
    /**
     * Null until the first GPS fix arrives, then always the latest fix. The stoppage dialog will
     * not write while it is null.
     */
    Location oCurrentLocation=null;

    public ParentsFragment()
    {

    }
    RecyclerView rv_list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Any exception during setup skips the rest of the block, is logged, and the view built so
        // far is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        //set up to catch an exception

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        try
        {
            loginModel= AppConstants.getLoginModel(getActivity());
            oStoppageAdapter= new StoppageAdapterNew();

            oALStoppage= new ArrayList<>();

            // Registers the receiver on the host activity. onDestroy unregisters it through the
            // same activity, so the two calls must stay paired.
            mCallReceiver = new CallReceiver_Parent();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PHONE_STATE");

            getActivity().registerReceiver(mCallReceiver, intentFilter);

            // These three extras from the activity's intent supply the bus, school, route id and
            // route type used by both message calls and the save call.
            oBus= (BusModel) getActivity().getIntent().getSerializableExtra("busobject");
            oSchool= (SchoolModel) getActivity().getIntent().getSerializableExtra("schoolobject");
            oBusRoute= (RouteModel)getActivity().getIntent().getSerializableExtra("routeobject");

            oViewParents= inflater.inflate(R.layout.layout_parents,null);

            oLM= (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Opens the system location settings if GPS is off. It does not wait for the result,
            // and setup continues at once.
            if (!oLM.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
               enableGPS();
            }

            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            } else {
                // A minimum time of 0 and a minimum distance of 0 deliver every GPS fix, and only
                // the latest is kept. Updates are requested only with the location permission,
                // without which this call throws SecurityException.
                oLM.requestLocationUpdates(LocationManager.GPS_PROVIDER,0L,0.0f,this);
            }

            rv_list = oViewParents.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(oViewParents.getContext()));
            rv_list.setItemAnimator(new DefaultItemAnimator());

            iv_select = oViewParents.findViewById(R.id.iv_select);

            oLVParents= oViewParents.findViewById(R.id.lvParents);
            oLLSMSToAll= oViewParents.findViewById(R.id.llSMSToAll);
            oLLParentsBack= oViewParents.findViewById(R.id.llParentBack);
            oLLSelectAll = oViewParents.findViewById(R.id.llSelectAll);
            oLLSave = oViewParents.findViewById(R.id.llSave);

            // An "n" flag hides the save button. INVISIBLE keeps the button's space in the layout,
            // where GONE would collapse it.
            if (loginModel.getAllowAttendanceFromCheckbox().equalsIgnoreCase("n")) {
                oLLSave.setVisibility(View.INVISIBLE);
            } else {
                oLLSave.setVisibility(View.VISIBLE);
            }

            oLLSave.setOnClickListener(v -> saveAllAttendanceData());

            // studentAttendaceAdapter is only assigned once loadParentData returns at least one
            // parent; until then a tap does nothing.
            oLLSelectAll.setOnClickListener(v ->
            {
                if (studentAttendaceAdapter == null) {
                    return;
                }

                // isSelectAll records the last bulk action; an individual unmark resets both the
                // icon and this flag, so the next tap marks every row again.
                if(!isSelectAll)
                {
                    // Marks every loaded row present in place. The adapter sees the change because
                    // it holds this same list.
                    for (int i=0;i<parentList.size();i++){
                        parentList.get(i).setIsPresent("Y");
                    }
                    isSelectAll = true;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(oViewParents.getContext(), R.drawable.checkedbox));

                }
                else
                {
                    for (int i=0;i<parentList.size();i++){
                        parentList.get(i).setIsPresent("N");
                    }
                    isSelectAll = false;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(oViewParents.getContext(), R.drawable.unchecked));

                }
                // A bulk change can touch every row, so the whole list is redrawn instead of
                // single items.
                studentAttendaceAdapter.notifyDataSetChanged();

            });
            // oDBC must be set before the thread below starts, because that thread reads from it.
            oDBC= new DBController(getActivity());

            globalService= new Intent(getActivity(),GlobalTouchEvent.class);

            fragmentCurrent= this;
            // Reads the stoppages off the main thread and then swaps the field. The adapter reads
            // oALStoppage each time it binds, so it picks up the new list the next time the dialog
            // is laid out.
            Thread thread= new Thread()
            {
                public void run()
                {
                    super.run();
                    oALStoppage=oDBC.retrieveStoppageData();
                }
            };
            thread.start();

            // Writes "isback"="yes" to the "addroute" preferences before finishing. commit writes
            // synchronously, so the value is stored before finish runs.
            oLLParentsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    System.out.println(">>>>> Fragment Parent Activity Back");
                    SharedPreferences.Editor oEditor=getActivity().getSharedPreferences("addroute",Context.MODE_PRIVATE).edit();
                    oEditor.putString("isback","yes");
                    oEditor.commit();

                    getActivity().finish();
                }
            });

            // A tap anywhere on the root view closes the group message popup if it is open.
            oViewParents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(oPopupWindow!=null)
                    {
                        if(oPopupWindow.isShowing())
                        {

                            oPopupWindow.dismiss();
                        }
                    }

                }
            });

            oCommon=new Common(getActivity());
            oPopupWindow=new PopupWindow();
            oLLCover= oViewParents.findViewById(R.id.llCover);
            // The cover is made visible while the group popup is up. A tap on it closes the popup
            // and hides the cover again.
            oLLCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    oPopupWindow.dismiss();
                    oLLCover.setVisibility(View.GONE);
                }
            });
            oLLSMSToAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    // The group flow needs both the SMS flag and the group-SMS flag set to "y".
                    // Each other combination only shows the account's disabled-service message.
                    if(loginModel.getIsSMS().equalsIgnoreCase("y"))
                    {

                        if(loginModel.getIsTypeGroupSMS().equalsIgnoreCase("y"))
                        {
                            Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();

                            oLLCover.setVisibility(View.VISIBLE);
                            // Only rows with isPresent "y" contribute. For example, two present
                            // rows with 1111111111 and 2222222222 give
                            // "911111111111,912222222222", with no comma before the first number.
                            sParentsMobileNumbers="";
                            for(int i=0;i<parentList.size();i++)
                            {
                                if(parentList.get(i).getIsPresent().equalsIgnoreCase("y"))
                                {
                                    if(sParentsMobileNumbers.isEmpty())
                                    {
                                        sParentsMobileNumbers = sParentsMobileNumbers+"91"+ parentList.get(i).getPrimaryMobileNumber();
                                    }
                                    else
                                    {
                                        sParentsMobileNumbers =sParentsMobileNumbers+ ",91"+parentList.get(i).getPrimaryMobileNumber();
                                    }


                                }
                            }
                            // The popup opens only if at least one present row produced a number.
                            if(!TextUtils.isEmpty(sParentsMobileNumbers) && sParentsMobileNumbers.length()>0)
                            {
                                showPopup();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
                    }


                }
            });



            // The parent list is fetched only when a network is available. Otherwise the list
            // stays empty and the select-all button does nothing.
            if (oCommon.isNetworkConnected()) {
                loadParentData();
            } else {
                showToast("Please check internet connection");
            }

        }
        catch(Exception e)
        {
            AppConstants.appendLog(getActivity(),AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+e.toString());
        }

        return oViewParents;
    }


    /**
     * Builds a new adapter over the current parentList, with callbacks for each row action, and
     * attaches it. loadParentData calls this after every load that returns parents.
     */
    private void setStudentList(final Context context) {
        studentAttendaceAdapter = new StudentAttendaceAdapter(context, parentList, new AttendanceListener() {
            @Override
            public void toCall(String mobile_no) {
                // ACTION_CALL dials at once without the dialer's confirmation step, and the
                // platform needs the CALL_PHONE permission for it. Numbers of any length other
                // than 10 are ignored without notice.
                if(loginModel.getIsPhone().equalsIgnoreCase("y"))
                {
                    if(mobile_no.length()==10) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mobile_no));
                        context.startActivity(intent);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void toSms(String mobile_no) {
                // Only 10-character numbers reach the dialog, prefixed with "91", so "1111111111"
                // becomes "911111111111". The dialog itself checks the individual-SMS flag.
                if(mobile_no .length()==10) {
                    openSMSDialog("91"+mobile_no);
                }
            }

            @Override
            public void toMark(int position) {
                // Positions at or past the end of the list are ignored. notifyItemChanged redraws
                // only the row that was tapped.
                if(position<parentList.size()) {
                    parentList.get(position).setIsPresent("Y");
                    studentAttendaceAdapter.notifyItemChanged(position);
                }

            }

            @Override
            public void toUnMark(int position) {
                if(position<parentList.size()) {
                    parentList.get(position).setIsPresent("N");
                    studentAttendaceAdapter.notifyItemChanged(position);
                    // Unmarking any single row resets the header checkbox icon and the select-all
                    // flag. Marking a row never sets them.
                    isSelectAll = false;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(oViewParents.getContext(), R.drawable.unchecked));
                }
            }

            @Override
            public void toLoc(int position) {
                // The stoppage dialog finds the student through the tag of the view it is given.
                LinearLayout oLLStudentPosition = new LinearLayout(context);
                oLLStudentPosition.setTag(position);
                retrieveStoppages(oLLStudentPosition);
            }

            @Override
            public void toWACall(String mobile_no) {
                // The call resolves in steps: number to phone contact id, then to a raw contact
                // with account type com.whatsapp, then the contact's display name, then the voip
                // data row for that name. A toast explains a failure at the first two steps. When
                // no voip row is found, nothing happens.
                if(loginModel.getIsWhatsApp().equalsIgnoreCase("y"))
                {
                    if(mobile_no.equals("")){
                        Toast.makeText(context, "Mobile number not available", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // 0 means no phone contact matched the number.
                        int constactid = getContactIDFromNumber(mobile_no, context);
                        Log.e("-00-00-00-", "toCall: "+constactid );
                        if (constactid!= 0) {
                            //contact saved in local or phone
                            String contactwapp = hasWhatsapp(String.valueOf(constactid));
                            Log.e("-00-00-00-", "toCall: "+contactwapp );
                            if (contactwapp!= null) {

                                Intent sendIntent = new Intent();

                                // The voip row is found by display name, not by contact id, so
                                // when contacts share a name the first row in name order is used.
                                String name = getContactName(mobile_no,context);
                                int voipDataId=    getContactIdForWhatsAppCall(name, context);
                                if(voipDataId!=0)
                                {

                                    sendIntent.setAction(Intent.ACTION_VIEW);
                                    sendIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + voipDataId), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
                                    sendIntent.setPackage("com.whatsapp");
                                    startActivity(sendIntent);

                                    // Sets the same "incomingcallstatus" key in the "launcher"
                                    // preferences that the phone-state receiver sets when the
                                    // phone goes off-hook.
                                    context.getSharedPreferences("launcher",Context.MODE_PRIVATE).edit().putInt("incomingcallstatus",1).commit();
                                }


                            } else {
                                Toast.makeText(context, "Contact is not available in whatsapp", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //contact not saved in  local or in phone
                            Toast.makeText(context, "Contact is not saved", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else
                {
                    Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        rv_list.setAdapter(studentAttendaceAdapter);
    }

    /**
     * Fetches the parents for the route transaction id stored in secure preferences,
     * asynchronously. It also runs again after a successful save so the rows show the server's
     * current state.
     */
    public void loadParentData() {
        try {
            RetrofitAPI retrofitAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            Call<ParentResponseModel> getParentData = retrofitAPI.getParentListFromAttendanceFlag(
                    AppConstants.getToken(getActivity()),
                    SecurePreferences.getStringPreference(getActivity(), "transactionrouteid"));
            getParentData.enqueue(new Callback<ParentResponseModel>() {
                @Override
                public void onResponse(Call<ParentResponseModel> call, Response<ParentResponseModel> response) {
                    // Only HTTP 200 goes on to the body. Any other code shows the response's
                    // status message and appends it to the log.
                    if (response.code() == 200) {
                        try {
                            ParentResponseModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getSuccess()) {
                                    // A non-blank message in the data takes precedence: it is
                                    // shown and the current list is left as it was.
                                    if (!responseModel.getData().getMessage().trim().isEmpty()) {
                                        showToast(responseModel.getData().getMessage());
                                    } else {
                                        // An empty parents array keeps the previous list and
                                        // adapter instead of clearing the screen.
                                        if (responseModel.getData().getParents().size() > 0) {
                                            // A new list is built instead of clearing the old one,
                                            // and setStudentList then gives it a new adapter, so
                                            // the previous adapter keeps its own old list.
                                            parentList = new ArrayList<>();
                                            parentList.addAll(responseModel.getData().getParents());
                                            setStudentList(oViewParents.getContext());
                                        }
                                    }
                                } else {
                                    showToast(responseModel.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions while reading the body are reported and logged with the
                            // HTTP status message, not with the exception text.
                            AppCrashHandler.handle(e);
                            AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                    }
                }

                @Override
                public void onFailure(Call<ParentResponseModel> call, Throwable t) {
                    // Network or conversion failures show the throwable's message as a toast.
                    showToast(t.getMessage());
                    AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+t.getMessage());
                }
            });
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Keeps only the latest fix, whatever its accuracy or age. The stoppage dialog reads it at
        // the moment of the tap.
        oCurrentLocation=location;
    }

    @Override
    public void onProviderDisabled(String s)
    {

    }

    @Override
    public void onProviderEnabled(String s)
    {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // Only results for code 0 are logged. Location requests made with code 1 fall through
        // after super.
        if(requestCode == MY_PERMISSIONS_REQUEST_PHONE_CALL){

            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                System.out.println("<><> Permission granted");
            }else{
                System.out.println("<><> Permission not granted");
            }
        }
    }
    // this method is used to open the list of locations
    private void openLocationDialog(View oStudentPosition)
    {
        // Kept in a field so the stoppage click listener can read the student's row index from
        // this view's tag after the dialog is open.
        oViewStudentPositionForStoppage=oStudentPosition;
        // The cast requires a LinearLayout. toLoc always passes one whose tag is the row position.
        LinearLayout oLLStudentPosition= (LinearLayout) oStudentPosition;
        oPositionDialog= new Dialog(getActivity());
        View viewDialog= LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_position,null);
        oPositionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog. It closes only through Cancel or after a stoppage
        // is chosen with a GPS fix available.
        oPositionDialog.setCanceledOnTouchOutside(false);

        oPositionDialog.addContentView(viewDialog,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout oLLCancel= viewDialog.findViewById(R.id.llCancel);
        RecyclerView oLVStoppages= viewDialog.findViewById(R.id.lvStoppages);
        oLVStoppages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same adapter instance is reused for every dialog and reads oALStoppage when it
        // binds, so each opening shows the stoppages as they are at that moment.
        oLVStoppages.setAdapter(oStoppageAdapter);
        oPositionDialog.show();

        oLLCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                oPositionDialog.dismiss();
            }
        });
    }
    // this method is used to open sms box for send message
    private void openSMSDialog(final String mobile_number)
    {
        // Individual messages need the individual-SMS flag set to "y". Otherwise only the
        // account's disabled-service message is shown.
        if(loginModel.getIsTypeIndividualSMS().equalsIgnoreCase("y"))
        {
            oSMSDialog= new Dialog(getActivity());
            View viewDialog= LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_parent,null);
            oSMSDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            oSMSDialog.setCanceledOnTouchOutside(false);

            oSMSDialog.addContentView(viewDialog,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


            // The adapter carries the prefixed number, and a tap on any preset row sends that
            // preset without editing.
            MessageAdapterNew messageAdapter= new MessageAdapterNew(mobile_number);
            RecyclerView lvMessage= viewDialog.findViewById(R.id.lvMessage);
            lvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
            lvMessage.setAdapter(messageAdapter);

            oSMSDialog.show();
            LinearLayout oLLCancel= viewDialog.findViewById(R.id.llCancel);
            oLLCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    oSMSDialog.dismiss();
                }
            });
        }
        else
        {
            Toast.makeText(getActivity(), loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
        }




    }

    // this method is used to call api to send the message to particular parent
    private void callApiSendIndividualMsg(String msg, String mobileNo) {
        try {
            // The progress dialog is shown before the call and hidden on response, on failure, and
            // on an exception thrown while building the request.
            showProgressDialog();
            RetrofitAPI retroInterface = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);

            Call<ResponseModel> call = retroInterface.sendSpecificMessageForPrimaryNo(
                    AppConstants.getToken(getActivity()),
                    SecurePreferences.getStringPreference(getActivity(), "transactionrouteid"),
                    oBus.getBusID(),
                    oSchool.getSchoolID(),
                    oBusRoute.getRouteID(),
                    oBusRoute.getType(),
                    mobileNo,
                    msg,
                    "Individual");
            // Logs every request parameter, the phone number and message included.
            Log.wtf("@@@@", SecurePreferences.getStringPreference(getActivity(), "transactionrouteid")+" "+oBus.getBusID()+" "+oSchool.getSchoolID()+" "+oBusRoute.getRouteID()+" "+oBusRoute.getType()+" "+mobileNo+" "+msg+" Individual");
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    hideProgressDialog();
                    if (response.code() == 200) {
                        try {
                            ResponseModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getSuccess()) {
                                    // Closes the individual message dialog only when the server
                                    // reports success. On any other result it stays open so the
                                    // user can pick another row.
                                    oSMSDialog.dismiss();
                                    showToast("Message sent successfully.");
                                } else {
                                    showToast(responseModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                            AppCrashHandler.handle(ex);
                            AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+t.getMessage());
                }
            });
        } catch (Exception ex) {
            hideProgressDialog();
            AppCrashHandler.handle(ex);
        }
    }

    /**
     * Acts as a toggle: a tap while the popup shows closes it, otherwise a new popup is built and
     * anchored under the send-to-all button.
     */
    private void showPopup() {
        try {
            if(oPopupWindow.isShowing()) {
                oPopupWindow.dismiss();
            }
            else {
                oPopupWindow=new PopupWindow();
                LinearLayout oLLPopupParent=new LinearLayout(getActivity());
                ListView oLVPopup=new ListView(getActivity());
                oLVPopup.setDividerHeight(1);
                oLVPopup.setBackgroundColor(Color.parseColor("#5d5d5d"));

                oPopupWindowAdapter=new PopupWindowAdapter();
                oLVPopup.setAdapter(oPopupWindowAdapter);

                oLLPopupParent.addView(oLVPopup);

                // WRAP_CONTENT on both sides sizes the popup to its list of presets.
                oPopupWindow=new PopupWindow(oLLPopupParent, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                // Offsets of 0,0 place the popup's top-left corner directly under the button's
                // bottom-left corner.
                oPopupWindow.showAsDropDown(oLLSMSToAll,0,0);

            }
        }
        catch(Exception e) {
            oCommon.appendLog("Errorlog",oCommon.getCurrentDateTime()+">>"+getClass().getName()+">>"+e.toString());
        }

    }

    /**
     * Supplies the group preset texts to the popup's ListView. A tapped row's index, read back
     * from its tag, chooses the text that prefills the editable group dialog.
     */
    private class PopupWindowAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            System.out.println("## length "+ sPopupItems.length);
            return sPopupItems.length;
        }

        @Override
        public Object getItem(int i)
        {
            return sPopupItems[i];
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            LayoutInflater oLI=LayoutInflater.from(getActivity());
            // Each call inflates a new row without reusing the recycled view, which is enough for
            // the two-entry list shown.
            View viewParent=oLI.inflate(R.layout.layout_popup_item,null,false);

            TextView tv= viewParent.findViewById(R.id.tvPopupItem);
            tv.setText(sPopupItems[i]);

            // The row index is stored as the tag so the shared click listener can tell rows apart.
            viewParent.setTag(i);

            viewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int iSelectedRow= (Integer) view.getTag();
                    // The popup is closed before the editable dialog opens.
                    oPopupWindow.dismiss();
                    openSMSDialog_For_AllParents(sPopupItems[iSelectedRow]);
                }
            });
            return viewParent;
        }
    }

    /**
     * Lists the individual presets for one parent. A tap sends the chosen text to the number given
     * at construction, after checking for a network.
     */
    private class MessageAdapterNew extends RecyclerView.Adapter<MessageAdapterNew.MyViewHolder> {
        String mobileNo ;
        public MessageAdapterNew(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View viewParent = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_single_message, viewGroup, false);
            return new MyViewHolder(viewParent);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.oTV.setText(sPopupItemsIndividual[position]);
            holder.oLLMain.setOnClickListener(v -> {
                if (oCommon.isNetworkConnected()) {
                    // The position captured at bind time indexes sPopupItemsIndividual directly.
                    // That array never changes, so the index stays valid.
                    callApiSendIndividualMsg(sPopupItemsIndividual[position], mobileNo);
                } else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sPopupItemsIndividual.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView oTV;
            LinearLayout oLLMain;

            public MyViewHolder(View view)
            {
                super(view);
                oLLMain= view.findViewById(R.id.llMain);
                oTV= view.findViewById(R.id.tvMessage);
                // The font is loaded from assets each time a holder is created, and the text size
                // is fixed at 18sp.
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "roboto_regular.ttf");
                oTV.setTextSize(18);
                oTV.setTypeface(typeface);
            }
        }
    }

    /**
     * Lists the stoppages from oALStoppage. A tap stores the current GPS fix for the chosen
     * stoppage and for the student whose row index is the tag of oViewStudentPositionForStoppage.
     */
    class StoppageAdapterNew extends RecyclerView.Adapter<StoppageAdapterNew.MyViewHolder>
    {

        public StoppageAdapterNew() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View viewParent= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_single_stoppage,viewGroup,false);
            return new MyViewHolder(viewParent);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i)
        {
            myViewHolder.oTVStoppageName.setText(oALStoppage.get(i).getStopageName());
            // The stoppage id is kept as the name view's tag, and the row index as the row's tag.
            myViewHolder.oTVStoppageName.setTag(oALStoppage.get(i).getStoppageID());
            myViewHolder.oLLMain.setTag(i);

            myViewHolder.oLLMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Until the first fix arrives, a tap only shows a toast and the dialog stays
                    // open.
                    if(oCurrentLocation==null)
                    {
                        Toast.makeText(getActivity(), "Please wait... GPS is not activated yet.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // The dialog closes before the database write, so a failed write still
                        // leaves it closed.
                        oPositionDialog.dismiss();
                        System.out.println("<><> Location URL "+oViewStudentPositionForStoppage.getTag());
                        try {
                            // getAdapterPosition gives the row's position at tap time, not the
                            // index captured when it was bound.
                            updateLocationInDB(oALStoppage.get(myViewHolder.getAdapterPosition()).getStoppageID(),
                                    oCurrentLocation.getLatitude(),
                                    oCurrentLocation.getLongitude(), parentList.get((Integer) oViewStudentPositionForStoppage.getTag()).getStudentID() + "", oBusRoute.getType());

                        } catch (Exception e) {
                            // Any exception in the first write leads to a second write with
                            // latitude and longitude 0 for the same stoppage and student.
                            updateLocationInDB(oALStoppage.get(myViewHolder.getAdapterPosition()).getStoppageID(),
                                    0,
                                    0, parentList.get((Integer) oViewStudentPositionForStoppage.getTag()).getStudentID() + "", oBusRoute.getType());
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read at layout time, so the count is 0 while the background stoppage read has not
            // finished.
            return oALStoppage.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView oTVStoppageName;
            LinearLayout oLLMain;
            public MyViewHolder(View itemView)
            {
                super(itemView);
                oTVStoppageName= itemView.findViewById(R.id.tvStoppageName);
                oLLMain= itemView.findViewById(R.id.llMain);
            }
        }
    }


    /**
     * Opens an editable group-message dialog prefilled with the chosen preset. Send posts the
     * trimmed text to the numbers gathered in sParentsMobileNumbers.
     */
    private void openSMSDialog_For_AllParents(final String sMessage)
    {
        oSMSDialog= new Dialog(getActivity());
        View viewDialog= LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog,null,true);
        oSMSDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is 85% of the screen width, so a display 1080 pixels wide gives 918 pixels.
        // The height wraps the content.
        int width = (int) (displayMetrics.widthPixels * 0.85f);
        oSMSDialog.setContentView(viewDialog, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        oSMSDialog.setCanceledOnTouchOutside(false);


        oSMSDialog.show();
        LinearLayout oLLCancel= viewDialog.findViewById(R.id.llCancel);
        LinearLayout oLLSave= viewDialog.findViewById(R.id.llSend);
        final EditText oETMessage= viewDialog.findViewById(R.id.etMessage);

        // A preset equal to "custom message", ignoring case, opens the field empty for free text.
        // Any other preset is copied in as the starting text.
        if(sMessage.equalsIgnoreCase("custom message"))
        {
            oETMessage.setText("");
        }
        else
        {
            oETMessage.setText(sMessage);
        }


        oLLCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                oSMSDialog.dismiss();
            }
        });
        oLLSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The network check comes first, so an empty message with no connection reports
                // the connection problem.
                if(!oCommon.isNetworkConnected())
                {
                    Toast.makeText(getActivity(), "Internet connectivity is not available.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Whitespace-only input counts as empty. The trimmed text is what gets sent.
                    if(oETMessage.getText().toString().trim().length()==0)
                    {
                        Toast.makeText(getActivity(), "Please enter message.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        callAPiForSendSms(oETMessage.getText().toString().trim());
                    }
                }
            }


        });
    }

    /**
     * Posts a "Group" message to every number in sParentsMobileNumbers. The text is passed through
     * Uri.encode, so "Bus late" is sent as "Bus%20late".
     */
    private void callAPiForSendSms(String message) {
        showProgressDialog();
        try {
            RetrofitAPI retroInterface = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            Call<ResponseModel> call = retroInterface.sendSpecificMessageForPrimaryNo(
                    AppConstants.getToken(getActivity()),
                    SecurePreferences.getStringPreference(getActivity(), "transactionrouteid"),
                    oBus.getBusID(),
                    oSchool.getSchoolID(),
                    oBusRoute.getRouteID(),
                    oBusRoute.getType(),
                    sParentsMobileNumbers,
                    Uri.encode(message),
                    "Group");
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    hideProgressDialog();
                    if (response.code() == 200) {
                        try {
                            ResponseModel responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getSuccess()) {
                                    // On success the dialog closes. Otherwise it stays open with
                                    // the typed text so the user can retry.
                                    oSMSDialog.dismiss();
                                    showToast("Message sent successfully.");
                                } else {
                                    showToast(responseModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                            AppCrashHandler.handle(ex);
                            AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                    }
                }
                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+t.getMessage());
                }
            });
        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call, for example from the
            // route objects, so the progress dialog does not stay on screen.
            hideProgressDialog();
            AppCrashHandler.handle(ex);
        }
    }

    // this method is used to retrieve the stoppage location
    private void retrieveStoppages(View linkParent)
    {
        // The view passed in must be a LinearLayout whose tag is the student's row index, as
        // openLocationDialog expects.
        openLocationDialog(linkParent);

    }

    private void updateLocationInDB(String stoppageId, double latitude, double longitude, String studentId, String sType)
    {
        // sType is the route type, passed so the same stoppage and student can hold separate
        // locations per route type if DBController stores them that way.
        oDBC.updateSingleStoppageData(stoppageId, latitude, longitude, studentId, sType);
    }

    private void enableGPS()
    {
        // Opens the system location settings for the user to turn GPS on. The fragment does not
        // wait for a result.
        Intent intent= new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Check Permissions Now
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        }
        // Stops the GPS updates requested in onCreateView and onResume, so the listener is no
        // longer called once the fragment is gone.
        oLM.removeUpdates(this);
        // Matches the registerReceiver call in onCreateView on the same activity.
        getActivity().unregisterReceiver(mCallReceiver);

    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            }
            // Requested on every resume. When the permission is missing, the platform throws
            // SecurityException, which the catch below logs. Requesting again with the same
            // listener replaces the earlier request instead of adding a second one.
            oLM.requestLocationUpdates(LocationManager.GPS_PROVIDER,0L,0.0f,this);
            System.out.println("<><> Fragment Parent resumed called ");
        }
        catch(Exception e)
        {
            System.out.println("<><> Fragment Parent resumed called "+e.toString());
            oCommon.appendLog("Errorlog",oCommon.getCurrentDateTime()+">>"+getClass().getName()+">>"+e.toString());
        }

    }
    /**
     * Watches phone state broadcasts: off-hook sets the launcher call flag, and idle stops the
     * service in globalService and clears the outgoing-call flag.
     */
    public class CallReceiver_Parent extends BroadcastReceiver
    {
        boolean isRinging=false;
        String number="";
        @Override
        public void onReceive(Context context, Intent intent)
        {

            if (intent.getAction().equalsIgnoreCase("android.intent.action.PHONE_STATE"))
            {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Broadcasts with no state extra are ignored.
                if (state == null)
                    return;
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    // The phone is ringing
                    isRinging = true;
                }

                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                {
                    // commit writes synchronously, so the flag is stored before the call screen
                    // takes over.
                    SharedPreferences.Editor oEditor=getActivity().getSharedPreferences("launcher",Context.MODE_PRIVATE).edit();
                    oEditor.putInt("incomingcallstatus",1);
                    oEditor.commit();
                }

                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
                {
                    System.out.println("<><> Call ended Call Recceiver");
                    // Stops the service in the globalService intent, whether or not it was
                    // started.
                    getActivity().stopService(globalService);
                    bOutGoingCall=false;
                }
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("<><> Fragment Parent Paused event");
        // Runs off the main thread, waits 100 ms, then reads the "incomingcallstatus" flag with
        // default 0, but only when no outgoing call is flagged.
        Thread thread=new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                try
                {
                    ActivityManager am= (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                    SharedPreferences oSP=getActivity().getSharedPreferences("launcher",Context.MODE_PRIVATE);

                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    if(!bOutGoingCall)
                    {
                        oSP.getInt("incomingcallstatus",0);
                    }
                }
                catch(Exception e)
                {
                    AppCrashHandler.handle(e);
                }
            }
        };
        thread.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("<><> ActivityResult on Fragment Parents ");
    }

    /**
     * Sends only the rows marked present, wrapped as {"AttendanceFromCheckbox1":[...]}. For
     * example, with three rows of which two are "Y", the array holds two objects. Rows marked "N"
     * are not sent at all.
     */
    private void saveAllAttendanceData() {
        showProgressDialog();
        try {
            JSONObject object = new JSONObject();
            try {
                JSONArray studentJsonArray = new JSONArray();
                for (int i=0;i<parentList.size();i++){
                    if (parentList.get(i).getIsPresent().equalsIgnoreCase("y")) {
                        JSONObject studentJson = new JSONObject();
                        studentJson.put("BusOperatorID", oBus.getBusOperatorID());
                        studentJson.put("DriverID", loginModel.getDriverID());
                        studentJson.put("SchoolID", parentList.get(i).getSchoolID());
                        studentJson.put("RouteID", parentList.get(i).getRouteID());
                        studentJson.put("RouteType", parentList.get(i).getRouteType());
                        studentJson.put("StudentID", parentList.get(i).getStudentID());
                        studentJson.put("isPresent", parentList.get(i).getIsPresent());
                        // Each row gets its own timestamp taken while the array is built, so the
                        // rows may differ by a few milliseconds.
                        studentJson.put("DateTime", AppConstants.getCurrentDateTime());
                        // Every row carries the same route transaction id that was used to load
                        // the list.
                        studentJson.put("DriverRouteTransactionID", SecurePreferences.getStringPreference(getActivity(), "transactionrouteid"));
                        studentJsonArray.put(studentJson);
                    }
                }
                object.put("AttendanceFromCheckbox1",studentJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RetrofitAPI retroInterface = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            // The whole object is sent as the raw request body with an application/json media
            // type.
            RequestBody rb = RequestBody.create(object.toString(), MediaType.parse("application/json"));
            Call<ResponseModelBlank> call = retroInterface.saveAttendanceDataFromCheckbox1(
                    AppConstants.getToken(getActivity()),rb
            );
            call.enqueue(new Callback<ResponseModelBlank>() {
                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    hideProgressDialog();
                    if (response.code() == 200) {
                        try {
                            ResponseModelBlank responseModel = response.body();
                            if (responseModel != null) {
                                if (responseModel.getSuccess()) {
                                    showToast("Attendance saved successfully.");
                                    // After a successful save the list is fetched again, which
                                    // rebuilds the adapter from the server's data.
                                    loadParentData();
                                } else {
                                    showToast(responseModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                            AppCrashHandler.handle(ex);
                            AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(getActivity(), AppConstants.getCurrentDateTime()+">>"+getClass().getName()+">>"+t.getMessage());
                }
            });
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
    }

    /* Returns the WhatsApp raw contact id of the given contact, or null if it has none */
    public String hasWhatsapp(String contactId) {
        String selectedContactId = null;
        // The id is compared with CONTACT_ID. Only raw contacts whose account type is com.whatsapp
        // match, and the _ID of the first one is returned.
        String contactWhere = ContactsContract.Data.CONTACT_ID + " = ?"+ " AND "+ ContactsContract.RawContacts.ACCOUNT_TYPE +" IN (?)";
        Uri dataUri = ContactsContract.RawContacts.CONTENT_URI;
        String[] projection = {ContactsContract.RawContacts._ID};
        ContentResolver cr = getActivity().getContentResolver();
        String whatsappType = "com.whatsapp";
        String[] contactWhereParams = new String[] { contactId, whatsappType };
        // Both the contact id and the account type are bound as arguments, so neither is pasted
        // into the SQL.
        Cursor whatsAppContactCursor = cr.query(dataUri, projection, contactWhere, contactWhereParams, null);
        // A null cursor or no matching row leaves the result null, which the caller reports as not
        // available.
        if (whatsAppContactCursor != null) {
            if (whatsAppContactCursor.moveToNext()) {
                selectedContactId = whatsAppContactCursor.getString(0);
            }
            whatsAppContactCursor.close();
        }

        return selectedContactId;
    }

    /**
     * Looks up the phone contact whose number matches through PhoneLookup and returns its _ID, or
     * 0 when none matches.
     */
    public static int getContactIDFromNumber(String contactNumber, Context context)
    {
        // define the columns I want the query to return
        String encodedNbr = Uri.encode(contactNumber);
        int phoneContactID = 0;
        String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID // the _ID that I care about this time
        };

        // encode the phone number and build the filter URI
        Uri contactNbrFilterUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNbr);

        // query time
        Cursor c = context.getContentResolver().query(contactNbrFilterUri, projection, null, null, null);

        // if my cursor has valid data, grab the _ID column value and return it
        while (c.moveToNext())
        {
            phoneContactID  = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        c.close();

        return phoneContactID;
    }

    /**
     * Returns the display name of the first contact matching the number, or "" when there is no
     * match or the query returns no cursor.
     */
    public String getContactName(final String phoneNumber, Context context) {
        Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));

        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

        String contactName="";
        Cursor cursor=context.getContentResolver().query(uri,projection,null,null,null);

        if (cursor != null) {
            if(cursor.moveToFirst()) {
                contactName=cursor.getString(0);
            }
            cursor.close();
        }

        return contactName;
    }
    /**
     * Finds the Data row of the com.whatsapp voip-call MIME type whose display name equals the
     * given name, ordered by name, and returns the _ID of the first row, or 0 when none exists.
     */
    public int getContactIdForWhatsAppCall(String Name, Context context)
    {
        int id = 0;
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID},
                ContactsContract.Data.DISPLAY_NAME + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{Name, "vnd.android.cursor.item/vnd.com.whatsapp.voip.call"},
                ContactsContract.Data.DISPLAY_NAME);

        // The _ID of the first row, after sorting by display name, is the one used. Further rows
        // with the same name are skipped.
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
            System.out.println("9999999999999999          name  " + Name + "      id    " + id);
        } else {
            System.out.println("8888888888888888888          ");
            id = 0;
        }
        cursor.close();

        return id;
    }
    /**
     * Creates the dialog once and reuses it, so repeated calls from overlapping requests show a
     * single dialog instead of stacking several.
     */
    public void showProgressDialog() {
        if (oProgressDialog == null) {
            oProgressDialog = ASCustomProgressDialog.ctor(getActivity());
            oProgressDialog.show();
        } else if (!oProgressDialog.isShowing()) {
            oProgressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every callback path
     * can call it without checks.
     */
    public void hideProgressDialog() {
        if (oProgressDialog != null && oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }
    }

    /**
     * Uses the activity as context and the short duration, like most toasts in this class.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
