/*
 * Declares the HTTP endpoints the attendant app calls, as a Retrofit service interface in which
 * each method maps to one relative path and Retrofit builds the request from the annotations. Most
 * methods send the session string in a "token" header, but loginUser, getAppVersion,
 * insertMdMDeviceData and getPassword send none. Arguments travel in one of three ways: as URL
 * query parameters (@Query on the GET calls), as form fields (@FormUrlEncoded with @Field), or as
 * a prebuilt OkHttp RequestBody sent as it is. Each method returns an unsent Call, so nothing
 * reaches the network until execute or enqueue is called, and one Call object can run only once.
 */
package com.dravezo.busattendantps.retrofit;

import com.dravezo.busattendantps.model.ApkModel;
import com.dravezo.busattendantps.model.AssignRouteResponseModel;
import com.dravezo.busattendantps.model.BusesResponseModel;
import com.dravezo.busattendantps.model.BusesRootResponseModel;
import com.dravezo.busattendantps.model.ContactResponseModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.ParentResponseModel;
import com.dravezo.busattendantps.model.PasswordModel;
import com.dravezo.busattendantps.model.ResponseModel;
import com.dravezo.busattendantps.model.ResponseModelBlank;
import com.dravezo.busattendantps.model.SchoolResponseModel;
import com.dravezo.busattendantps.model.StudentAttendantResponseModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RetrofitAPI {

    /**
     * Form-encoded POST carrying the mobile number, IMEI and FCMID as three fields, with no token
     * header. Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("attendant/login")
    Call<LoginModel> loginUser(@Field("MobileNumber") String strMobileNo, @Field("IMEINumber") String strIMEI,
                               @Field("FCMID") String strFCMID);

    /**
     * Both strings go into the URL query string under the names shown, and the token goes in a
     * header.
     */
    @GET("attendant/retrieve-list-of-buses")
    Call<BusesResponseModel> getBusesList(@Header("token") String token,
                                          @Query("IMEINumber") String strIMEI, @Query("MobileNumber") String strMobile);

    /**
     * The two primitive long ids are always sent, so an unset id still goes out, as "0".
     */
    @GET("attendant/get-routes-contact-details")
    Call<ContactResponseModel> getRouteContactDetail(@Header("token") String token, @Query("MobileNumber") String strMobile,
                                                     @Query("SchoolID") long lSchooldID, @Query("BusOperatorID") long lBusOperatorID);


    /**
     * DriverID is a boxed Long, unlike the primitive ids elsewhere, so passing null drops the
     * DriverID parameter from the URL instead of sending a number.
     */
    @GET("attendant/get-driver-routes")
    Call<AssignRouteResponseModel> getDriverRoutes(@Header("token") String token, @Query("DriverID") Long DriverID, @Query("Time") String Time);

    /**
     * Takes only the bus operator id besides the token.
     */
    @GET("attendant/retrieve-school-buses")
    Call<SchoolResponseModel> getSchoolBusesList(@Header("token") String token, @Query("BusOperatorID") long lBusOperatorID);

    /**
     * Sends the same three values as getRouteContactDetail but in a different argument order. The
     * wire names come from the annotations, so only Java callers must keep this order.
     */
    @GET("attendant/get-routes-by-stoppage")
    Call<BusesRootResponseModel> getBusesRoutes(@Header("token") String token, @Query("MobileNumber") String strMobile,
                                                @Query("BusOperatorID") long lBusOperatorID, @Query("SchoolID") long lSchoolID);

    /**
     * The long arguments are sent as decimal text, e.g. 42L goes out as "42".
     */
    @FormUrlEncoded
    @POST("attendant/insert-driver-route-transaction")
    Call<ResponseModel> getRouteTransactionId(@Header("token") String token, @Field("MobileNumber") String strMobileNo,
                                              @Field("SchoolID") long lSchoolID, @Field("Type") String strType,
                                              @Field("RouteID") long lRouteID, @Field("BusID") long lBusID,
                                              @Field("BusOperatorID") long lBusOperatorID, @Field("DateTime") String strDate);

    /**
     * Sends the same fields as getRouteTransactionId, plus a DriverRouteTransactionID that is sent
     * as a string rather than a number.
     */
    @FormUrlEncoded
    @POST("attendant/insert-driver-route-transaction-reference")
    Call<ResponseModel> insertDriverRouteTransactionReference(@Header("token") String token, @Field("DriverRouteTransactionID") String strRouteTransactionID, @Field("MobileNumber") String strMobileNo,
                                                              @Field("SchoolID") long lSchoolID, @Field("Type") String strType,
                                                              @Field("RouteID") long lRouteID, @Field("BusID") long lBusID,
                                                              @Field("BusOperatorID") long lBusOperatorID, @Field("DateTime") String strDate);

    /**
     * Returns the same model type as getBusesRoutes, keyed by operator and school only.
     */
    @GET("attendant/retrieve-stoppages-school")
    Call<BusesRootResponseModel> getStoppagesFromSchool(@Header("token") String token, @Query("BusOperatorID") long lBusOperatorID,
                                                        @Query("SchoolID") long lSchoolID);

    /**
     * Sends only the transaction id in the query string.
     */
    @GET("attendant/retrieve-list-parents-route-by-driverroutetransactionid")
    Call<ParentResponseModel> getParentList(@Header("token") String token, @Query("DriverRouteTransactionID") String strDrvRouteTransactionID);

    /**
     * Has the same query as getParentList; only the path differs, and the reply uses the same
     * ParentResponseModel.
     */
    @GET("attendant/retrieve-list-parents-route-by-driverroutetransactionid-with-attendance-flag")
    Call<ParentResponseModel> getParentListFromAttendanceFlag(@Header("token") String token, @Query("DriverRouteTransactionID") String strDrvRouteTransactionID);

    /**
     * Carries no header and no parameters.
     */
    @GET("attendant/get-app")
    Call<ApkModel> getAppVersion();

    /**
     * The RequestBody is passed through without a converter, so its own content type is used. No
     * token header is added.
     */
    @POST("attendant/insert-mdm-device-data")
    Call<ResponseModelBlank> insertMdMDeviceData(@Body RequestBody body);

    /**
     * StudentID is a String field, while the school, route and operator ids are longs.
     */
    @FormUrlEncoded
    @POST("attendant/insert-student-attendance")
    Call<StudentAttendantResponseModel> insertStudentsAttendanceData(@Header("token") String token, @Field("MobileNumber") String strMobileNo,
                                                                     @Field("SchoolID") long lSchoolID, @Field("RouteID") long lRouteID,
                                                                     @Field("Type") String strType, @Field("BusOperatorID") long lBusOperatorID,
                                                                     @Field("StudentID") String strStudID);


    /**
     * Latitude and longitude doubles are sent as Java decimal text, so 12.97 goes out as "12.97".
     * BusOperatorID comes first here, unlike in insertStudentsAttendanceData, so callers must mind
     * the argument order.
     */
    @FormUrlEncoded
    @POST("attendant/attendance-by-nfc")
    Call<StudentAttendantResponseModel> sendStudentsAttendanceData(@Header("token") String token, @Field("BusOperatorID") long lBusOperatorID,
                                                                   @Field("MobileNumber") String strMobileNo,
                                                                   @Field("SchoolID") long lSchoolID, @Field("RouteID") long lRouteID, @Field("RouteType") String strRouteType,
                                                                   @Field("StudentID") String strStudID,
                                                                   @Field("Latitude") double dCurrentLatitude, @Field("Longitude") double dCurrentLongitude);

    /**
     * Each call posts one position sample with its distance, speed, accuracy and provider, keyed
     * by the driver route transaction id.
     */
    @FormUrlEncoded
    @POST("attendant/insert-log-track-distance-speed")
    Call<ResponseModelBlank> insertDataInLogTrackWithDistanceAndSpeed(@Header("token") String token, @Field("DriverRouteTransactionID") String strDriverRouteTransID,
                                                                      @Field("Latitude") double dCurrentLat, @Field("Longitude") double dCurrentLong, @Field("MetersTravelled") double dDistanceInMtrs,
                                                                      @Field("Speed") double dSpeedInMPS, @Field("Accuracy") double dAccuracy, @Field("Provider") String strProvider,
                                                                      @Field("DateTime") String strCurrentDate);

    /**
     * Uses the same id fields as the transaction calls, with DateTime placed second in the
     * argument list.
     */
    @FormUrlEncoded
    @POST("attendant/generate-message-to-nearest-stops")
    Call<ResponseModel> sendAutoGeneratedSms(@Header("token") String token, @Field("DriverRouteTransactionID") String strDriverRouteTransactionID, @Field("DateTime") String strDateTime,
                                             @Field("BusOperatorID") long lBusOperatorID, @Field("SchoolID") long lSchoolID,
                                             @Field("RouteID") long lRouteID, @Field("Type") String strType);

    /**
     * Sends only the transaction id besides the token header.
     */
    @FormUrlEncoded
    @POST("attendant/logout")
    Call<ResponseModel> logOut(@Header("token") String token, @Field("DriverRouteTransactionID") String strDriverRouteTransID);

    /**
     * Sends a raw body with the token header, as do postStoppages, saveAttendanceDataFromCheckbox1
     * and saveSplitStudents.
     */
    @POST("attendant/logtrack-data-offline")
    Call<ResponseModelBlank> postOfflineLog(@Header("token") String token,@Body RequestBody body);

    /**
     * Uses PUT, not POST, for this bulk body.
     */
    @PUT("attendant/update-stoppages-bulk")
    Call<ResponseModelBlank> postStoppages(@Header("token") String token,@Body RequestBody body);

    @POST("attendant/insert-student-attendence-from-attendant-bulk-via-checkbox")
    Call<ResponseModelBlank> saveAttendanceDataFromCheckbox1(@Header("token") String token,@Body RequestBody body);

    /**
     * Carries no header and no parameters, like getAppVersion.
     */
    @GET("attendant/get-exit-password")
    Call<PasswordModel> getPassword();

    @POST("attendant/split-student-route")
    Call<ResponseModelBlank> saveSplitStudents(@Header("token") String token,@Body RequestBody body);

    /**
     * Longitude is declared before Latitude in this signature, the reverse of the other location
     * calls.
     */
    @FormUrlEncoded
    @POST("attendant/insert-mdm-location-data")
    Call<ResponseModelBlank> insertMdMLocationData(@Header("token") String token,@Field("IMEINumber") String strIMEI, @Field("DateTime") String strDateTime,
                                                 @Field("Longitude") double dLongitude, @Field("Latitude") double dLatitude);

    /**
     * Form-encoded fields are sent in a PUT body here rather than a POST.
     */
    @FormUrlEncoded
    @PUT("attendant/update-video-data")
    Call<ResponseModel> uploadVideoData(@Header("token") String token, @Field("DriverRouteTransactionID") String strDriverRouteTransID,
                                        @Field("VideoPath") String strVideoPath, @Field("VideoDateTime") String strVideoDateTime);

    /**
     * All recipients travel in the single MobileNumbers string field, sent as one value.
     */
    @FormUrlEncoded
    @POST("attendant/message-to-specific-primary-number")
    Call<ResponseModel> sendSpecificMessageForPrimaryNo(@Header("token") String token,@Field("DriverRouteTransactionID")
            String strDrvRouteTransaction, @Field("BusID") long lBusID, @Field("SchoolID") long lSchoolID,
                                                        @Field("RouteID") long lRouteID, @Field("Type") String strType,
                                                        @Field("MobileNumbers") String strMobileNumbers, @Field("Message") String strMessage,
                                                        @Field("MessageType") String strMessageType);
}
