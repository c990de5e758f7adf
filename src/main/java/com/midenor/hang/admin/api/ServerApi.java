/*
 * Declares Retrofit endpoint interfaces that turn Java method calls into HTTP requests, each
 * returning an RxJava Observable that emits the server's response once subscribed. Most calls
 * return the body as a String and leave parsing to the caller, while the upload-with-URL and
 * download calls return a raw ResponseBody. The interfaces share no state: Retrofit builds an
 * implementation from the annotations, resolving relative paths against whatever base URL it was
 * configured with. Requests are sent in one of three ways: form fields (@FormUrlEncoded with
 * @Field), multipart parts (@Multipart), or a caller-built RequestBody passed as @Body.
 */
package com.midenor.hang.admin.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Acts only as a namespace for the nested service interfaces and holds no fields or logic of its
 * own.
 */
public class ServerApi {

    //通用接口
    public interface CommonService {
        /**
         * Each element is a complete part, with its own name and headers, so one request can carry
         * any number of files built by the caller.
         */
        @Multipart
        @POST("api/upload/image")
        Observable<String> uploadFileWithPart(@Part List<MultipartBody.Part> parts);

        /**
         * The part name and filename come from the annotation text, so every call sends the same
         * disposition whatever file is passed; only the RequestBody content and media type vary.
         */
        @Multipart
        @POST("api/upload/image")
        Observable<String> uploadFile(@Part("avatar;filename=") RequestBody file);

        /**
         * The description goes out as a part named filename, and each map entry becomes a further
         * part named by its key, so keys must be the field names the server expects.
         */
        @Multipart
        @POST("upload/image")
        Observable<String> uploadFiles(
                @Part("filename") String description,
                @PartMap() Map<String, RequestBody> maps);

        @Multipart
        @POST
        Observable<ResponseBody> uploadFileWithPartMap(
                @Url String url,
                @PartMap() Map<String, RequestBody> partMap,
                @Part MultipartBody.Part file);

        //下载文件
        @Streaming
        @GET
        Observable<ResponseBody> downloadFileAsync(@Url String fileUrl);
    }

    //登录接口
    public interface LoginService {
        /**
         * The three values go out as the form fields Mobile, Password and registrationid, in that
         * order of parameters.
         */
        @FormUrlEncoded
        @POST("api/Sysuser/Login")
        Observable<String> postLogin(@Field("Mobile") String phoneNum,
                                     @Field("Password") String password,
                                     @Field("registrationid") String registrationid
        );
    }

    //账号中心接口
    public interface AccountService {
        //修改用户信息
        @FormUrlEncoded
        @POST("api/Sysuser/updatedata")
        Observable<String> updateUser(@Field("username") String userName,
                                      @Field("userimg") String userImg);

        //修改用户头像
        @FormUrlEncoded
        @POST("api/Sysuser/updatedata")
        Observable<String> updateUserAvatar(@Field("userimg") String userImg);

        /**
         * The time value is sent as given; nothing here formats or checks it.
         */
        @FormUrlEncoded
        @POST("api/user/QueryUser")
        Observable<String> queryUser(@Field("time") String time);

        /**
         * Only one field, named Password, is sent, so the parameter name alone does not tell the
         * server whether the value is old or new.
         */
        @FormUrlEncoded
        @POST("api/Sysuser/updatepassword")
        Observable<String> updatePassword(@Field("Password") String oldPass);

        /**
         * Type is passed through as a plain string; its accepted values are decided by the server.
         */
        @FormUrlEncoded
        @POST("api/User/Sendyzm")
        Observable<String> sendCode(@Field("Phone") String phoneNum,
                                    @Field("Type") String type);

        /**
         * The phone number is sent under the field name username, matching verifyCode below.
         */
        @FormUrlEncoded
        @POST("api/User/update")
        Observable<String> retrievePsw(@Field("username") String phoneNum,
                                       @Field("Password") String newPass);

        /**
         * The code goes out as the field yzm, next to the phone number in username.
         */
        @FormUrlEncoded
        @POST("api/User/isRight")
        Observable<String> verifyCode(@Field("username") String phoneNum,
                                      @Field("yzm") String verifyCode);
    }

    //评价接口
    public interface EvaluateService {
        /**
         * Sends no body at all, since the method has no parameters and no form or multipart
         * annotation.
         */
        @POST("api/evaluate/evaluates")
        Observable<String> postEvaluates();

        /**
         * The caller must pass a RequestBody that is already serialized JSON; the fixed headers
         * only label it and do not convert anything.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
        @POST("api/evaluate/add")
        Observable<String> postEvaluateAdd(@Body RequestBody evaluateModel);
    }

    //维修接口
    public interface RepairService {
        /**
         * The list filters travel as a JSON body, unlike the form-encoded detail and action calls
         * that follow.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
        @POST("api/repaire/list")
        Observable<String> getRepairList(@Body RequestBody repairListModel);

        /**
         * Each repair action from here on sends the record id as a single form field.
         */
        @FormUrlEncoded
        @POST("api/repaire/xq")
        Observable<String> getRepairDetail(@Field("id") String repairId);

        /**
         * The repairman value is sent next to the id so the server can record who took the order.
         */
        @FormUrlEncoded
        @POST("api/repaire/jiedan")
        Observable<String> receipt(@Field("id") String repairId,
                                   @Field("repairman") String repairman
        );

        @FormUrlEncoded
        @POST("api/repaire/wancheng")
        Observable<String> repairComplete(@Field("id") String repairId);

        @FormUrlEncoded
        @POST("api/repaire/querenwancheng")
        Observable<String> confirmComplete(@Field("id") String repairId);

        /**
         * ids is one string, so several records must already be joined into it by the caller;
         * table names the target table.
         */
        @FormUrlEncoded
        @POST("api/repaire/delete")
        Observable<String> deleteRepair(@Field("ids") String ids,
                                        @Field("Table") String table);

        /**
         * The field name here is capitalised Id, unlike the lowercase id used by the other repair
         * calls.
         */
        @FormUrlEncoded
        @POST("api/repaire/cuixiu")
        Observable<String> sendRepairMessage(@Field("Id") String repairId);

        /**
         * Same JSON rules as the evaluate add call: the body must already be serialized.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
        @POST("api/repaire/sysadd")
        Observable<String> postRepair(@Body RequestBody repairModel);
    }

    //主题接口
    public interface SubjectService {
        /**
         * Bodyless POST, like postEvaluates.
         */
        @POST("api/repair/subjects")
        Observable<String> subjects();
    }

    //厕所接口
    public interface ToiletService {
        /**
         * Retrofit writes each double and int field with its string form, so coordinates go out at
         * full precision.
         */
        @FormUrlEncoded
        @POST("api/toilet/zhinnenglist")
        Observable<String> zhinnenglist(@Field("longitude") double longitude,
                                        @Field("latitude") double latitude,
                                        @Field("radius") int radius
        );
    }

    //首页接口
    public interface MineService {
        /**
         * The access token and paging values are all form fields rather than headers; pageNo and
         * pageSize are ints here.
         */
        @FormUrlEncoded
        @POST("lock/list")
        Observable<String> querySystemMsgList(@Field("accessToken") String accessToken,
                                              @Field("ptusername") String ptUsername,
                                              @Field("pageNo") int pageNo,
                                              @Field("pageSize") int pageSize
        );
    }

    //首页接口
    public interface AppBaseInfoService {
        /**
         * Bodyless POST with no parameters.
         */
        @POST("api/base/app")
        Observable<String> appBaseInfo();

        /**
         * Type is sent as a string form field with the name Type.
         */
        @FormUrlEncoded
        @POST("api/Banben/Query")
        Observable<String> getVersionInfo(@Field("Type") String type);
    }

    //考勤审批接口
    public interface ApproveService {
        /**
         * Paging values are Strings here, unlike the int paging used in the attendance confirm
         * list.
         */
        @FormUrlEncoded
        @POST("api/kaoqin/shenpilist")
        Observable<String> postshenpiList(@Field("PageIndex") String pageIndex,
                                          @Field("PageSize") String pageSize,
                                          @Field("type") String type,
                                          @Field("status") String status);

        /**
         * Both values are ints and go out as the form fields Id and Type.
         */
        @FormUrlEncoded
        @POST("api/kaoqin/shengqingxq")
        Observable<String> getApproveDetail(@Field("Id") int id, @Field("Type") int type);

        @POST("api/kaoqin/pmdshenpi")
        Observable<String> postBukaApprover(@Body RequestBody body);

        /**
         * As with postBukaApprover, the request's content type depends entirely on the RequestBody
         * the caller supplies.
         */
        @POST("api/kaoqin/pmdqingjiashenpi")
        Observable<String> postQingjiaApprover(@Body RequestBody body);
    }

    //考勤申请接口
    public interface ApplyService {
        /**
         * Paging is sent as two string form fields.
         */
        @FormUrlEncoded
        @POST("api/Sysuser/Querybanzhang")
        Observable<String> postQuerybanzhangList(@Field("PageIndex") String pageIndex,
                                                 @Field("PageSize") String pageSize);

        /**
         * The body must already be serialized JSON matching the fixed headers.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
        @POST("api/kaoqin/buka")
        Observable<String> postBuka(@Body RequestBody body);

        /**
         * Built the same way as postBuka: the caller serializes the body and the headers only
         * label it.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
        @POST("api/kaoqin/qingjia")
        Observable<String> postQingjia(@Body RequestBody body);
    }

    //考勤接口
    public interface AttendService {
        //常规打卡
        @FormUrlEncoded
        @POST("api/kaoqin/initkaoqin")
        Observable<String> initkaoqinList(
                @Field("longitude") double longitude,
                @Field("latitude") double latitude,
                @Field("考勤打卡") int radius);

        //签到
        @POST("api/kaoqin/daka")
        Observable<String> postDaka(@Body RequestBody attendModel);

        //经理打卡记录
        @FormUrlEncoded
        @POST("api/kaoqin/dakalist")
        Observable<String> postDakaList(@Field("userid") long userId,
                                        @Field("querydate") String queryDate
        );

        //考勤统计
        @FormUrlEncoded
        @POST("api/kaoqin/tongji")
        Observable<String> getAttendCountData(@Field("dtstart") String dtstart,
                                              @Field("dtend") String dtend);

        //经理考勤确认中心列表
        @FormUrlEncoded
        @POST("api/kaoqin/confirmed")
        Observable<String> getAttendConfirmList(@Field("PageIndex") int pageIndex,
                                                @Field("PageSize") int pageSize,
                                                @Field("IsConfirm") int isConfirm);

        //经理考勤确认中心详情
        @FormUrlEncoded
        @POST("api/kaoqin/confirmedxq")
        Observable<String> getAttendConfirmDetail(@Field("userid") long userId,
                                                  @Field("nowdate") String nowdate);

        //经理考勤确认中心确认或驳回
        @FormUrlEncoded
        @POST("api/kaoqin/pmdcomfirm")
        Observable<String> attendConfirmed(@Field("userid") long userId,
                                           @Field("nowdate") String nowdate,
                                           @Field("IsConfirm") int isConfirm);
    }

}
