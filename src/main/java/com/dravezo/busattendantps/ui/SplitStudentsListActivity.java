/*
 * Screen that loads the students on the route named by the "transactionrouteid" secure preference,
 * lets each row be marked present or absent one at a time or all at once, and posts the marked
 * rows as a split from one route to another. onCreate reads the bus, school and both routes from
 * the launching intent, wires the controls and, when online, calls loadParentData. Its callback
 * fills parentList and builds the adapter through setStudentList. Row callbacks and the select-all
 * toggle change the isPresent flag on that shared list, and saveAllAttendanceData reads the flag
 * back to build the save request. One progress dialog is created lazily and reused by every call
 * that shows it.
 */
package com.dravezo.busattendantps.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.ASCustomProgressDialog;
import com.dravezo.busattendantps.Common;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.adapter.SplitStudentsAdapter;
import com.dravezo.busattendantps.base.BaseActivity;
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

public class SplitStudentsListActivity extends BaseActivity {

    ListView oLVParents;
    LinearLayout oLLParentsBack, oLLSelectAll, oLLSave;

    PopupWindow oPopupWindow;
    Common oCommon;

    ProgressDialog oProgressDialog;

    /**
     * Stays null until onCreate reads it; its allow-attendance-from-checkbox value decides whether
     * the Save control is visible.
     */
    LoginModel.Data loginModel = null;

    BusModel oBus;
    SchoolModel oSchool;
    /**
     * oBusRoute comes from the "routeobject" extra and is sent as SplitRouteID, while
     * old_routeobject comes from "old_routeobject" and is sent as RouteID, so the two extras must
     * not be swapped.
     */
    RouteModel oBusRoute, old_routeobject;

    /**
     * Dismissed by callAPiForSendSms once the server reports a successful send.
     */
    Dialog oSMSDialog;

    /**
     * Null until the first load returns a non-empty list; the adapter, the select-all toggle and
     * the save request all work on this one list, so a change made through any of them is seen by
     * the others.
     */
    ArrayList<ParentModel> parentList;
    ImageView iv_select;
    SplitStudentsAdapter splitStudentsAdapter;
    RecyclerView rv_list;

    String sParentsMobileNumbers;

    /**
     * Decides which way the next select-all tap goes; toUnMark resets it to false, but toMark
     * never sets it to true.
     */
    boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler covers any thread that has no handler of its own, so it is installed
        // before the layout and setup work below run.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.layout_parents);
        try {
            // Everything from here on sits in one try block, so an exception at any step, such as
            // a null login model at the visibility check, is logged and every later control is
            // left unwired.
            loginModel = AppConstants.getLoginModel(this);

            Intent intent = getIntent();
            // The extra keys must match what the launching screen put; a missing extra yields null
            // here and only fails later, when the save request reads the bus or a route.
            oBus = (BusModel) intent.getSerializableExtra("busobject");
            oSchool = (SchoolModel) intent.getSerializableExtra("schoolobject");
            oBusRoute = (RouteModel) intent.getSerializableExtra("routeobject");
            old_routeobject = (RouteModel) intent.getSerializableExtra("old_routeobject");

            rv_list = findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            iv_select = findViewById(R.id.iv_select);

            oLVParents = findViewById(R.id.lvParents);
            oLLParentsBack = findViewById(R.id.llParentBack);
            oLLSelectAll = findViewById(R.id.llSelectAll);
            oLLSave = findViewById(R.id.llSave);

            // A value of "n" in any case hides Save; INVISIBLE keeps its space in the layout, and
            // any other value shows it.
            if(loginModel.getAllowAttendanceFromCheckbox().equalsIgnoreCase("n")){
                oLLSave.setVisibility(View.INVISIBLE);
            }
            else{
                oLLSave.setVisibility(View.VISIBLE);
            }

            oLLSave.setOnClickListener(v -> saveAllAttendanceData() );

            oLLSelectAll.setOnClickListener(v -> {
                // nothing to select until the list has been loaded
                if(parentList == null || splitStudentsAdapter == null){
                    return;
                }

                // Example: with three rows of which two are "Y", the first tap sets all three to
                // "Y" and the flag to true; the next tap sets all three to "N" and the flag to
                // false, whatever the rows held before.
                if(! isSelectAll){
                    for(int i = 0 ; i < parentList.size(); i ++){
                        parentList.get(i).setIsPresent("Y");
                    }
                    isSelectAll = true;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(SplitStudentsListActivity.this,R.drawable.checkedbox));
                } else {
                    for(int i = 0 ; i < parentList.size(); i ++){
                        parentList.get(i).setIsPresent("N");
                    }
                    isSelectAll = false;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(SplitStudentsListActivity.this,R.drawable.unchecked));
                }
                // A full refresh is used because every row may have changed.
                splitStudentsAdapter.notifyDataSetChanged();
            });

            oLLParentsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(">>>>> Fragment Parent Activity Back");
                    // commit writes synchronously, so "isback" is stored as "yes" in the
                    // "addroute" preferences before finish closes the screen.
                    SharedPreferences preferences = getSharedPreferences("addroute", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("isback", "yes");
                    editor.commit();
                    finish();
                }
            });
            oCommon = new Common(this);
            oPopupWindow = new PopupWindow();
            // When offline only a toast is shown and parentList stays null, so select-all and Save
            // return early until the list is loaded.
            if(oCommon.isNetworkConnected()){
                loadParentData();
            } else {
                showToast("Please check internet connection");
            }
        } catch (Exception e){
            AppConstants.appendLog(this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + e.toString());
        }
    }

    /**
     * Wraps parentList in a new adapter; the listener receives adapter positions, which index
     * straight into parentList because the adapter is built over that same list.
     */
    private void setStudentList(Context context) {
        splitStudentsAdapter = new SplitStudentsAdapter(context, parentList, new AttendanceListener() {
            @Override
            public void toMark(int pos) {
                // The bound check ignores a position past the end of the list instead of throwing.
                if(pos < parentList.size()) {
                    parentList.get(pos).setIsPresent("Y");
                    splitStudentsAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void toLoc(int pos) {

            }

            @Override
            public void toUnMark(int pos) {
                if(pos < parentList.size()) {
                    parentList.get(pos).setIsPresent("N");
                    splitStudentsAdapter.notifyItemChanged(pos);
                    // Unmarking any single row shows the select-all box as unchecked, so the next
                    // select-all tap marks every row.
                    isSelectAll = false;
                    // Keeps the select-all icon in step with isSelectAll after a single row is
                    // cleared.
                    iv_select.setImageDrawable(ContextCompat.getDrawable(SplitStudentsListActivity.this,R.drawable.unchecked));
                }
            }

            @Override
            public void toCall(String phone) {

            }

            @Override
            public void toSms(String phone) {
            }

            @Override
            public void toWACall(String phone) {
            }
        });
        // Each successful load replaces both the list and the adapter, so any earlier marks are
        // lost.
        rv_list.setAdapter(splitStudentsAdapter);
    }

    // This function loads the parent list from API
    @SuppressWarnings("TryWithIdenticalCatches")
    public void loadParentData() {
        try {
            RetrofitAPI api = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            Call<ParentResponseModel> call = api.getParentListFromAttendanceFlag(AppConstants.getToken(SplitStudentsListActivity.this),
                    SecurePreferences.getStringPreference(SplitStudentsListActivity.this, "transactionrouteid"));
            call.enqueue(new Callback<ParentResponseModel>() {
                @Override
                public void onResponse(Call<ParentResponseModel> call, Response<ParentResponseModel> response) {
                    // Only HTTP 200 is parsed; any other code shows and logs the HTTP status
                    // message.
                    if (response.code() == 200) {
                        try {
                            ParentResponseModel oModel = response.body();
                            if(oModel != null){
                                if(oModel.getSuccess()){
                                    // A non-blank data message is shown as a toast and the list is
                                    // not loaded; a null message throws and ends in the catch
                                    // below.
                                    if(! oModel.getData().getMessage().trim().isEmpty()){
                                        showToast(oModel.getData().getMessage());
                                    } else {
                                        // An empty parent list changes nothing, so a first load
                                        // that returns no rows leaves parentList null.
                                        if(oModel.getData().getParents().size() > 0){
                                            parentList = new ArrayList<>();
                                            parentList.addAll(oModel.getData().getParents());
                                            setStudentList(SplitStudentsListActivity.this);
                                        }
                                    }
                                } else {
                                    showToast(oModel.getMessage());
                                }
                            }
                        } catch (Exception e){
                            AppCrashHandler.handle(e);
                            // Inside the callback, this is the anonymous Callback, so the logged
                            // class name is the callback's, and the line records the HTTP message
                            // rather than the exception.
                            AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                    }
                }

                @Override
                public void onFailure(Call<ParentResponseModel> call, Throwable t) {
                    // Reached on network or conversion failures, where no HTTP response exists.
                    showToast(t.getMessage());
                    AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + t.getMessage());
                }
            });
        } catch (Exception e){
            AppCrashHandler.handle(e);
        }
    }

    private void callAPiForSendSms(String message){
        // The dialog is shown before the call is built, so every path below must hide it: each
        // callback does so first, and the catch handles a failure while building the call.
        showProgressDialog();
        try {

            RetrofitAPI api = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            // The message text is URI-encoded before sending, while the mobile numbers string goes
            // out as held; the last argument fixes the send type to "Group".
            Call<ResponseModel> call = api.sendSpecificMessageForPrimaryNo(AppConstants.getToken(SplitStudentsListActivity.this),
                    SecurePreferences.getStringPreference(SplitStudentsListActivity.this, "transactionrouteid"),
                    oBus.getBusID(), oSchool.getSchoolID(),
                    oBusRoute.getRouteID(), oBusRoute.getType(), sParentsMobileNumbers,
                    Uri.encode(message), "Group");
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    hideProgressDialog();
                    if (response.code() == 200) {
                        try {
                            ResponseModel oModel = response.body();
                            if(oModel != null){
                                if(oModel.getSuccess()){
                                    oSMSDialog.dismiss();
                                    showToast("Message sent successfully.");
                                } else {
                                    showToast(oModel.getMessage());
                                }
                            }
                        } catch (Exception e){
                            AppCrashHandler.handle(e);
                            AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + t.getMessage());
                }
            });
        } catch (Exception ex){
            hideProgressDialog();
            AppCrashHandler.handle(ex);
        }
    }

    /**
     * Builds a body of the form {"StudentDataRoute":[...]} holding one object per row marked
     * present and posts it to the split-students endpoint.
     */
    private void saveAllAttendanceData(){
        // nothing to save until the list has been loaded
        if(parentList == null){
            // Returning before the dialog is shown keeps it from staying up when there is nothing
            // to send.
            return;
        }
        showProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for(int i =0 ; i < parentList.size() ; i++){
                    // Matching ignores case, so rows holding "Y" or "y" are sent. Example: rows
                    // marked Y, N and y give an array of two objects; with no rows marked, an
                    // empty array is still posted.
                    if(parentList.get(i).getIsPresent().equalsIgnoreCase("y")){
                        JSONObject oParent = new JSONObject();
                        // The bus operator comes from the intent's bus and school, route type and
                        // student from each row, while the two route IDs come from the old and new
                        // routes passed in.
                        oParent.put("BusOperatorID", oBus.getBusOperatorID());
                        oParent.put("SchoolID", parentList.get(i).getSchoolID());
                        oParent.put("RouteID", old_routeobject.getRouteID());
                        oParent.put("RouteType", parentList.get(i).getRouteType());
                        oParent.put("StudentID", parentList.get(i).getStudentID());
                        oParent.put("SplitRouteID", oBusRoute.getRouteID());
                        jsonArray.put(oParent);
                    }
                }
                jsonObject.put("StudentDataRoute", jsonArray);
            } catch (Exception e) {
                // An exception while building is only printed, and the request still goes out with
                // whatever jsonObject holds at that point.
                e.printStackTrace();
            }

            RetrofitAPI retrofitAPI = RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class);
            // The JSON string is sent as the raw body with an application/json media type.
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            Call<ResponseModelBlank> call = retrofitAPI.saveSplitStudents(AppConstants.getToken(SplitStudentsListActivity.this), requestBody);
            call.enqueue(new Callback<ResponseModelBlank>() {
                @Override
                public void onResponse(Call<ResponseModelBlank> call, Response<ResponseModelBlank> response) {
                    hideProgressDialog();
                    if (response.code() == 200) {
                        try{
                            ResponseModelBlank oModel = response.body();
                            if(oModel != null){
                                if(oModel.getSuccess()){
                                    // Success is reported with a toast only; the screen stays open
                                    // and the marks are kept.
                                    showToast("Split Students successfully.");
                                } else {
                                    showToast(oModel.getMessage());
                                }
                            }
                        } catch (Exception e){
                            AppCrashHandler.handle(e);
                            AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                        }
                    } else {
                        showToast(response.message());
                        AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelBlank> call, Throwable t) {
                    hideProgressDialog();
                    showToast(t.getMessage());
                    AppConstants.appendLog(SplitStudentsListActivity.this, AppConstants.getCurrentDateTime() + ">>" + this.getClass().getName() + ">>" + t.getMessage());
                }
            });
        } catch (Exception e){
            AppCrashHandler.handle(e);
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; show is called only when it is not
     * already showing, so repeated calls open no second dialog.
     */
    @Override
    public void showProgressDialog() {
        if(oProgressDialog == null){
            oProgressDialog = ASCustomProgressDialog.ctor(this);
            oProgressDialog.show();
        }
        else if(! oProgressDialog.isShowing())
            oProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if(oProgressDialog != null) {
            if(oProgressDialog.isShowing())
                oProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


}
