/*
 * Builds request bodies for the app's user, exercise, recovery, feedback and upload endpoints and
 * hands each one to an abstract sender (post, post2 or postMap) that a concrete subclass
 * implements. Each public method creates a fresh FormBody.Builder or multipart body and fills it
 * through the inherited addParam, which leaves out null values. It then passes the endpoint path,
 * the listener and class tokens that describe the expected response. Those trailing Class
 * arguments mirror the listener's generic type, outer type first and element type second, as with
 * ListMessageDTO and ExerciseScheduleDTO. No state is kept between calls; only checkContent reads
 * stored login data and wraps the caller's listener.
 */
package com.selviro.ysframework.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.entity.NotifyBean;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.mvp.login.DeviceType;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.ClockMessageDTO;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.Ftypes;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.GetPlanDTO;
import com.selviro.ysframework.sdk.ImgsDTO;
import com.selviro.ysframework.sdk.ListImgsMessageDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.ListModelsMessageDTO;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.ModelDTO;
import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.RecoveryPlanDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.sdk.ResourceBusiness;
import com.selviro.ysframework.sdk.ResourceDTO;
import com.selviro.ysframework.sdk.ResourceType;
import com.selviro.ysframework.sdk.UpdatedVersionDTO;
import com.selviro.ysframework.sdk.UsrAwardDTO;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class AbstractHttpClient extends GameAbstractHttpClient {
    /**
     * The concrete client supplies these senders; the varargs Class tokens name the response to
     * parse, outer wrapper first and generic payload second. How post, post2, get and wxPost
     * differ is decided entirely by the subclass.
     */
    public abstract void post(final String url, FormBody.Builder body, RequestListener<?> listener, Class<?>... voClass);

    public abstract void post2(final String url, FormBody.Builder body, RequestListener<?> listener, Class<?>... voClass);

    public abstract void get(final String url, FormBody.Builder body, RequestListener<?> listener, Class<?>... voClass);

    /**
     * The overloads that take a ready RequestBody serve multipart uploads such as upload, where
     * simple form pairs are not enough.
     */
    public abstract void post2(String actionName, RequestBody body, RequestListener<?> listener, Class<?>... voClass);

    public abstract void post(String actionName, RequestBody body, RequestListener<?> listener, Class<?>... voClass);

    public abstract void wxPost(String url, RequestListener<?> listener, Class<?>... voClass);




    /**
     * 会员信息更新
     *
     * @param nickName     会员昵称
     * @param gender       会员性别
     * @param dueDate      预产期
     * @param fetusNum     胎儿数量
     * @param birthType    生产方式
     * @param birthdayDate 生日
     */
    public void updateUsrInfo(String nickName, String avatar, Enum gender, String fetusNum, String dueDate, String birthType, String birthdayDate, RequestListener<DataMessageDTO> requestListener) {
        // Every argument is optional: addParam skips a null, so the server only receives the
        // fields the caller set. The gender enum is sent through String.valueOf, giving its
        // toString form, and birthdayDate goes out under the key birthday.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "nickName", nickName);
        addParam(builder, "avatar", avatar);
        addParam(builder, "gender", gender);
        addParam(builder, "fetusNum", fetusNum);
        addParam(builder, "dueDate", dueDate);
        addParam(builder, "birthType", birthType);
        addParam(builder, "birthday", birthdayDate);

        post2("/user/updateUsrInfo", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 会员乐园奖励
     *
     * @param mode     动作命令码
     * @param exercise 动作名称
     * @param modeName 模式中文名
     * @param goods    部件英文代码
     */
    public void usrAward(String mode, String modeName, String exercise, String goods, RequestListener<UsrAwardDTO> requestListener) {
        // The four reward fields are forwarded unchanged, and any null among them is left out of
        // the form.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mode", mode);
        addParam(builder, "modeName", modeName);
        addParam(builder, "exercise", exercise);
        addParam(builder, "goods", goods);

        post2("/user/usrAward", builder, requestListener, UsrAwardDTO.class);
    }

    /**
     * 下发闹钟操作
     *
     * @param isOpen     0 关 1开
     * @param remindTime 提醒时间HH:MM
     * @param setDayInfo 提醒日期位图(周日:1 周六:7)
     * @param flag       闹钟ID
     */
    public void saveOrUpdateClock(String isOpen, String remindTime, String setDayInfo, Integer flag, RequestListener<ClockMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "isOpen", isOpen);
        // A null time is passed through so that addParam omits remindTimes. Otherwise seconds are
        // appended, turning an HH:MM value such as 07:30 into 07:30:00.
        if (remindTime == null) {
            addParam(builder, "remindTimes", remindTime);
        } else {
            addParam(builder, "remindTimes", remindTime + ":00");
        }
        addParam(builder, "days", setDayInfo);
        // flag is sent under the key clockId, and a null flag leaves that key out of the form.
        addParam(builder, "clockId", flag);

        post2("/exercise/saveOrUpdateClock", builder, requestListener, ClockMessageDTO.class);
    }

    /**
     * 退出
     */
    public void logout(RequestListener<DataMessageDTO> requestListener) {
        // An empty form is still built because every sender signature needs a builder.
        FormBody.Builder builder = new FormBody.Builder();

        post2("/user/logout", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * APP升级规则
     *
     * @param appId string 应用ID(mmk:产后康复)
     */
    public void curApp(String appId, RequestListener<UpdatedVersionDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "appId", appId);
        post2("/comm/curApp", builder, requestListener, UpdatedVersionDTO.class);
    }

    /**
     * 验证码校验
     *
     * @param verify 短信验证码
     * @param mobile 手机号
     */
    public void bindMobile(String verify, String mobile, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // The code is sent under the key vcode, and this call goes through post rather than post2
        // like most user calls.
        addParam(builder, "vcode", verify);
        addParam(builder, "mobile", mobile);
        post("/user/bindMobile", builder, requestListener, DataMessageDTO.class);

    }

    /**
     * 绑定手机获取短信验证码
     *
     * @param mPhone   手机号
     */
    public void bindMobileVcode(String mPhone, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mobile", mPhone);
        post("/user/bindMobileVcode", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 保存模式动作记录
     */
    public void saveModeExercise(String mode, Integer seq, Integer pt, String ft, String et, Integer at, Integer ac, RequestListener<DataMessageDTO> requestListener) {
        // The short parameter names map to server keys: pt becomes days, ft becomes begin, et
        // becomes end, at becomes actualTime and ac becomes actualCount. Any null among them is
        // dropped.
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mode", mode);
        addParam(builder, "seq", seq);
        addParam(builder, "days", pt);
        addParam(builder, "begin", ft);
        addParam(builder, "end", et);
        addParam(builder, "actualTime", at);
        addParam(builder, "actualCount", ac);
        post("/exercise/saveModeExercise", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 按模式获取信息
     */
    public void getModeInfo(String mode, RequestListener<GetModeInfoDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mode", mode);
        post2("/exercise/getModeInfo", builder, requestListener, GetModeInfoDTO.class);
    }

    /**
     * 获取计划动作详表
     */
    public void findExercise(String mode, Integer seq, Integer days, RequestListener<ListMessageDTO<ExerciseScheduleDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mode", mode);
        addParam(builder, "seq", seq);
        addParam(builder, "days", days);
        // Two class tokens are passed because the listener expects a ListMessageDTO of
        // ExerciseScheduleDTO.
        post2("/exercise/findExercise", builder, requestListener, ListMessageDTO.class, ExerciseScheduleDTO.class);
    }

/*
 * 动作计划
* */

    /**
     * 保存计划
     */
    public void savePlan(Boolean b, String timePeriod, Integer cyclicalTime, RequestListener<DataMessageDTO> requestListener) {

        FormBody.Builder builder = new FormBody.Builder();
        // String.valueOf sends the Boolean as the text true or false. timePeriod goes out as
        // remind and cyclicalTime as interval.
        addParam(builder, "isOpen", b);
        addParam(builder, "remind", timePeriod);
        addParam(builder, "interval", cyclicalTime);

        post2("/exercise/savePlan", builder, requestListener, DataMessageDTO.class);

    }




    /*
     * 获取计划
     * */
    public void getPlan(RequestListener<GetPlanDTO> requestListener) {

        FormBody.Builder builder = new FormBody.Builder();

        // This no-argument getPlan targets the exercise endpoint, while the overload that takes a
        // String targets the recovery one.
        post2("/exercise/getPlan", builder, requestListener, GetPlanDTO.class);

    }

    public void getPlans(RequestListener<DataMessageDTO> requestListener) {

        FormBody.Builder builder = new FormBody.Builder();

        // Unlike getPlan, this call uses post and parses a raw DataMessageDTO.
        post("/exercise/getPlans", builder, requestListener, DataMessageDTO.class);

    }


    /**
     * otp验证码登陆
     *
     * @param appId     string 应用ID(mmk:产后康复)
     * @param deviceId  string 设备ID(unique的设备信息)
     * @param mobile    手机号码(不能重复绑定)
     * @param vcode     验证码
     * @param deviceEnm ios or android
     */

    public void otpLogin(String appId, String deviceId, String mobile, String vcode, DeviceType deviceEnm,
                         RequestListener<DataMessageDTO<LoginUsrInfo>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "appid", appId);
        // deviceId must be non-null because equals is called on it. When it equals the literal
        // line-Android, the mobile number is appended so the id becomes line-Android followed by
        // the number; any other id is sent unchanged.
        if (deviceId.equals("line-Android"))
            deviceId = deviceId + mobile;
        addParam(builder, "deviceId", deviceId);
        addParam(builder, "mobile", mobile);
        addParam(builder, "vcode", vcode);
        // deviceEnm must be non-null, and its getValue result is what is sent.
        addParam(builder, "device", deviceEnm.getValue());

        post2("/user/otpLogin", builder, requestListener, DataMessageDTO.class, LoginUsrInfo.class);
    }

    public void passwordLogin(String appId, String deviceId, DeviceType device, String mobile, String password, RequestListener<DataMessageDTO<LoginUsrInfo>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "appid", appId);
        // Here the DeviceType is passed as an object, so String.valueOf sends its toString form
        // instead of the getValue result that otpLogin uses.
        addParam(builder, "device", device);
        // The same line-Android suffix rule applies as in otpLogin. deviceId is added after mobile
        // and password, which only changes the field order in the form.
        if (deviceId.equals("line-Android"))
            deviceId = deviceId + mobile;
        addParam(builder, "mobile", mobile);
        addParam(builder, "password", password);
        addParam(builder, "deviceId", deviceId);
        // deviceName is always the fixed text Android.
        addParam(builder, "deviceName", "Android");

        post2("/user/passwordLogin", builder, requestListener, DataMessageDTO.class, LoginUsrInfo.class);
    }

    /**
     * 会员信息更新 设置密码
     *
     * @param password 修改密码
     */
    public void updateUsrInfo(String password, RequestListener<MessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // This shares the profile-update endpoint used above but sends only password and parses a
        // plain MessageDTO.
        addParam(builder, "password", password);
        post2("/user/updateUsrInfo", builder, requestListener, MessageDTO.class);
    }

    /**
     * 登录短信验证码
     *
     * @param mobile 手机号
     */
    public void loginVcode(String mobile, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mobile", mobile);
        post2("/user/loginVcode", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 验证码用于密码登录未注册过
     *
     * @param mobile 手机号
     */
    public void writeVcode(String mobile, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mobile", mobile);
        post2("/user/writeVcode", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 注销账号
     *
     * @param mobile           手机号
     * @param vcode            验证码
     */
    public void withDrawInfo(String mobile, String vcode, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "mobile", mobile);
        addParam(builder, "vcode", vcode);
        // Account removal posts mobile and vcode to the otpLoginLogout path.
        post2("/user/otpLoginLogout", builder, requestListener, DataMessageDTO.class);
    }

    /**
     * 上传方法
     * business   区分模块
     * type	   所属类型
     * p	   资源文件路径
     * token	   令牌
     */
    public void upload(ResourceBusiness business, ResourceType type, String p, String token, RequestListener<ListMessageDTO<ResourceDTO>> requestListener) {
        // p must name a readable file path. The file part uses the file's own name and is labelled
        // image/png through MEDIA_TYPE_PNG whatever its actual content. business and type are sent
        // as their enum constant names via name().
        File file = new File(p);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("business", business.name())
                .addFormDataPart("type", type.name())
                .addFormDataPart("token", token)
                .addFormDataPart("fstream", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, new File(p)))
                .build();
        // The RequestBody overload of post2 is used because the body is multipart.
        post2("/comm/upload", body, requestListener, ListMessageDTO.class, ResourceDTO.class);
    }

    /**
     * 意见描述
     *
     * @param txt                 意见意见
     * @param mobile              联系方式
     * @param feedBackTypeEnumDTO 反馈类型
     */
    public void feedback(String txt, String mobile, Ftypes feedBackTypeEnumDTO, RequestListener<MessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "content", txt);
        addParam(builder, "contact", mobile);
        // The Ftypes value is sent as its toString text under the key ftype.
        addParam(builder, "ftype", feedBackTypeEnumDTO);
        post2("/comm/feedback", builder, requestListener, MessageDTO.class);
    }

    /**
     * 保存恢复类计划
     *
     * @param pattern          当前模式,非必填
     * @param normJSONStr      当前动作参数，参数
     * @param recoveryName     部位名称
     */
    public void savePlan(Integer usedDays, String pattern, String normJSONStr, String recoveryCodeType, Integer residualTimes, String recoveryName, RequestListener<RecoveryPlanDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // dayTimes is always 1, and planTime and reserved are always empty strings. Because
        // addParam only skips null, these keys appear in every request. The other arguments are
        // renamed: pattern to modelName, normJSONStr to setting and residualTimes to recoveredDay.
        addParam(builder, "dayTimes", 1);
        addParam(builder, "useDay", usedDays);
        addParam(builder, "modelName", pattern);
        addParam(builder, "setting", normJSONStr);
        addParam(builder, "recoveryType", recoveryCodeType);
        addParam(builder, "planTime", "");
        addParam(builder, "recoveryName", recoveryName);
        addParam(builder, "reserved", "");
        addParam(builder, "recoveredDay", residualTimes);

        // Although it has the same name as the exercise savePlan, this posts to the recovery path
        // and expects a RecoveryPlanDTO.
        post("/recovery/savePlan", builder, requestListener, RecoveryPlanDTO.class);
    }

    /**
     * 提供消息中心列表
     */
    public void infromList(String userId, RequestListener<ListDataDto<NotifyBean>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // The userId argument is sent under the key contentType.
        addParam(builder, "contentType", userId);

        // This goes through postMap, the sender shared with the store queries in the parent class.
        postMap("/ipad/memberStore/infromList", builder, requestListener, ListDataDto.class, NotifyBean.class);
    }

    public void checkContent(String content, final RequestListener<Boolean> callback) {

        // Null, empty or all-whitespace content is approved at once with onSuccess(true), and no
        // request is made.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            callback.onSuccess(true);
            return;
        }

        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "content", content);
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(Utils.getApp());
        // The token comes from the stored login record. If there is no record or its token is
        // empty, an empty string is sent, so the key is still present.
        addParam(builder, "token", loginUsrInfo != null && !TextUtils.isEmpty(loginUsrInfo.getToken()) ? loginUsrInfo.getToken() : "");
        // The caller's Boolean listener is wrapped: the reply is parsed as BaseDataDTO and
        // translated inside this anonymous listener.
        postMap("/developer/checkContent", builder, new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO baseDataDTO) {
                // Only the code 0000 counts as approval. Any other code shows the server message
                // as a short toast, and the caller's callback receives no call at all.
                if ("0000".equals(baseDataDTO.getCode())) {
                    callback.onSuccess(true);
                } else {
                    ToastTool.showNormalShort(Utils.getApp(), baseDataDTO.getMsg());
                }
            }

            @Override
            public void fail(ReturnCodeType returnCode, MessageDTO messageDTO) {
                // Failures also only raise a toast: the MessageDTO is cast to BaseDataDTO to read
                // its message, and the callback again gets no call.
                ToastTool.showNormalShort(Utils.getApp(), ((BaseDataDTO) messageDTO).getMsg());
            }

        }, BaseDataDTO.class);

    }

    /*
     * 获取计划
     * */
    public void getPlan(String sno, RequestListener<PlanMessageDTO<RecoveryPlanDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // The String argument is sent as recoveryType.
        addParam(builder, "recoveryType", sno);

        post("/recovery/getPlan", builder, requestListener, PlanMessageDTO.class, RecoveryPlanDTO.class);
    }

    /*
     * 获取模式
     * */
    public void getModels(String sno, RequestListener<ListModelsMessageDTO<ModelDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "recoveryType", sno);

        // This posts to the same recovery getPlan path as getPlan; only the class tokens differ,
        // so the reply is parsed as a model list rather than a plan.
        post("/recovery/getPlan", builder, requestListener, ListModelsMessageDTO.class, ModelDTO.class);
    }

    /*
     * 获取图片
     * */
    public void getImgs(String sno, RequestListener<ListImgsMessageDTO<ImgsDTO>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "recoveryType", sno);

        // A third reader of the recovery getPlan reply, this time parsed as an image list.
        post("/recovery/getPlan", builder, requestListener, ListImgsMessageDTO.class, ImgsDTO.class);
    }

    /**
     * 保存恢复记录，dayTimes 固定传 1
     *
     * @param maxStrengt
     * @param yearMonthDay
     * @param timeDate
     * @param totalSecond
     * @param dayTimes
     * @param useDay
     * @param pattenName
     * @param bodySno
     * @param end
     * @param requestListener
     */
    public void saveRecord(Integer maxStrengt, String yearMonthDay, String timeDate, Integer totalSecond, Integer dayTimes, Integer useDay, String pattenName, String bodySno, String end, RequestListener<DataMessageDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each optional field is added only when present: Integer fields are checked for null and
        // String fields are filtered through StringUtils.isEmpty. For example, if only maxStrengt
        // 5 and totalSecond 300 are given, the form carries maxStrength, recoveryUseTime and
        // dayTimes.
        if (maxStrengt != null) addParam(builder, "maxStrength", maxStrengt);
        if (!StringUtils.isEmpty(yearMonthDay)) addParam(builder, "startTimeYMD", yearMonthDay);
        if (!StringUtils.isEmpty(timeDate)) addParam(builder, "startTimeHS", timeDate);
        if (totalSecond != null) addParam(builder, "recoveryUseTime", totalSecond);
        addParam(builder, "dayTimes", 1);
        if (useDay != null) addParam(builder, "useDay", useDay);
        if(!StringUtils.isEmpty(pattenName)) addParam(builder, "modelName", pattenName);
        if(!StringUtils.isEmpty(bodySno)) addParam(builder, "recoveryType", bodySno);
        // end carries the report data under reportsData. Other arguments are renamed too, such as
        // pattenName to modelName and bodySno to recoveryType.
        if(!StringUtils.isEmpty(end)) addParam(builder, "reportsData", end);


        post("/recovery/saveRecord", builder, requestListener, DataMessageDTO.class);
    }

    /*
     * 获取恢复记录
     * */
    public void getRecords(String bodySno, String sno, RequestListener<ListRecordsDTO<PostpartumLactationEntity>> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        addParam(builder, "recoveryType", bodySno);
        addParam(builder, "startTimeYM", sno);
        // The recovery type is logged at error level through LogUtils before the request is sent.
        LogUtils.e("recoveryType:" + bodySno);

        post("/recovery/getRecords", builder, requestListener, ListRecordsDTO.class, PostpartumLactationEntity.class);
    }

    /*
     * 获取首页恢复记录
     * */
    public void getRecordsHome(String bodySno, String sno, RequestListener<ChestRehabilitationDTO> requestListener) {
        FormBody.Builder builder = new FormBody.Builder();
        // The home variant uses the plural key recoveryTypes, unlike getRecords.
        addParam(builder, "recoveryTypes", bodySno);
        addParam(builder, "startTimeYM", sno);

        post("/recovery/getRecordsHome", builder, requestListener, ChestRehabilitationDTO.class);
    }


}
