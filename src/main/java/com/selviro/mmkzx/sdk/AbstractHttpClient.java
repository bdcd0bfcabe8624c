/*
 * Builds the form or multipart body for each backend endpoint and hands it to one of the transport
 * methods get, post, post2 or wxPost, which subclasses implement. Most request methods follow the
 * same pattern: create a FormEncodingBuilder, add named fields through addParam, then call post or
 * post2 with a path, the caller's listener and the classes of the expected response. For generic
 * responses such as DataMessageDTO<LoginUsrInfo>, the outer class is followed by the class of its
 * type argument. addParam drops null values, so a null argument leaves its field out of the
 * request.
 */
package com.selviro.mmkzx.sdk;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.mvp.login.DeviceType;

import java.io.File;

@SuppressWarnings("rawtypes")
public abstract class AbstractHttpClient {
	
	/**
	 * Content type given to the file part in upload, for every file that method sends.
	 */
	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
	
	/**
	 * Transport hooks implemented by subclasses; the trailing classes are passed through as the
	 * response type, outer class first.
	 */
	public abstract void get(String path, FormEncodingBuilder builder, RequestListener<?> listener,Class<?> ...clazz);
	
	public abstract void post(String path, MultipartBuilder builder,RequestListener<?> listener,Class<?> ...clazz);
	
	public abstract void post(String path, FormEncodingBuilder builder,RequestListener<?> listener,Class<?> ...clazz);

	public abstract void wxPost(String path,RequestListener<?> listener,Class<?> ...clazz);

	/**
	 * A second pair of posting hooks with the same signatures as post; each request method below
	 * picks post or post2 for its endpoint.
	 */
	public abstract void post2(String path, FormEncodingBuilder builder,RequestListener<?> listener,Class<?> ...clazz);
	public abstract void post2(String path, MultipartBuilder builder,RequestListener<?> listener,Class<?> ...clazz);

	/**
	 * Profile update in which any argument may be null and is then omitted, so a caller can send
	 * only the fields it has. gender is sent as String.valueOf of the enum constant. This overload
	 * shares its path with the password-only overload below.
	 */
	public void updateUsrInfo(String nickName,String avatar,Enum gender,String fetusNum,String dueDate,String birthType,String birthday,RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"nickName",nickName);
		addParam(formEncodingBuilder,"avatar",avatar);
		addParam(formEncodingBuilder,"gender",gender);
		addParam(formEncodingBuilder,"fetusNum",fetusNum);
		addParam(formEncodingBuilder,"dueDate",dueDate);
		addParam(formEncodingBuilder,"birthType",birthType);
		addParam(formEncodingBuilder,"birthday",birthday);
		post2("/user/updateUsrInfo",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	/**
	 * Sends up to four string fields, each omitted when null, and expects a UsrAwardDTO back.
	 */
	public void usrAward(String mode,String modeName,String exercise, String goods,RequestListener<UsrAwardDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mode",mode);
		addParam(formEncodingBuilder,"modeName",modeName);
		addParam(formEncodingBuilder,"exercise",exercise);
		addParam(formEncodingBuilder,"goods",goods);
		post2("/user/usrAward",formEncodingBuilder,listener,UsrAwardDTO.class);
	}

	public void saveOrUpdateClock(String isOpen,String remindTimes,String days, Integer clockId,RequestListener<ClockMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"isOpen",isOpen);

		// 字符串后面加 :00
		if(remindTimes==null) {
			addParam(formEncodingBuilder, "remindTimes", remindTimes);
		}else{
			// For remindTimes "07:30" the form gets "07:30:00"; a null value reaches addParam
			// unchanged and is dropped.
			addParam(formEncodingBuilder,"remindTimes",remindTimes+":00");
		}
		addParam(formEncodingBuilder,"days",days);
		// A null clockId is left out of the form rather than sent as an empty value.
		addParam(formEncodingBuilder,"clockId",clockId);
		post2("/exercise/saveOrUpdateClock",formEncodingBuilder,listener,ClockMessageDTO.class);
	}

	/**
	 * Sends an empty form; the builder is still created because the post2 hook takes one.
	 */
	public void logout(RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		post2("/user/logout",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	public void curApp(String appId, RequestListener<UpdatedVersionDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"appId",appId);
		post2("/comm/curApp",formEncodingBuilder,listener,UpdatedVersionDTO.class);
	}

	/**
	 * Uses post rather than post2, as do bindMobileVcode, saveModeExercise and every call from the
	 * recovery savePlan onward.
	 */
	public void bindMobile(String vcode, String mobile, RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"vcode",vcode);
		addParam(formEncodingBuilder,"mobile",mobile);
		post("/user/bindMobile",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	public void bindMobileVcode(String mobile, RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mobile",mobile);
		post("/user/bindMobileVcode",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	/**
	 * Integer arguments are written as their decimal text, so a seq of 3 becomes "3"; null
	 * arguments are omitted.
	 */
	public void saveModeExercise(String mode, Integer seq, Integer days, String begin, String end, Integer actualTime, Integer actualCount, RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mode",mode);
		addParam(formEncodingBuilder,"seq",seq);
		addParam(formEncodingBuilder,"days",days);
		addParam(formEncodingBuilder,"begin",begin);
		addParam(formEncodingBuilder,"end",end);
		addParam(formEncodingBuilder,"actualTime",actualTime);
		addParam(formEncodingBuilder,"actualCount",actualCount);
		post("/exercise/saveModeExercise",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	public void getModeInfo(String mode, RequestListener<GetModeInfoDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mode",mode);
		post2("/exercise/getModeInfo",formEncodingBuilder,listener,GetModeInfoDTO.class);
	}

	/**
	 * Passes ExerciseScheduleDTO.class after ListMessageDTO.class to match the listener's
	 * ListMessageDTO<ExerciseScheduleDTO> type.
	 */
	public void findExercise(String mode, Integer seq, Integer days, RequestListener<ListMessageDTO<ExerciseScheduleDTO>> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mode",mode);
		addParam(formEncodingBuilder,"seq",seq);
		addParam(formEncodingBuilder,"days",days);
		post2("/exercise/findExercise",formEncodingBuilder,listener,ListMessageDTO.class,ExerciseScheduleDTO.class);
	}

	/**
	 * The Boolean isOpen is sent as "true" or "false". This overload posts to the exercise path,
	 * while the Integer-first savePlan below targets the recovery path.
	 */
	public void savePlan(Boolean isOpen,String remind,Integer interval,RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"isOpen",isOpen);
		addParam(formEncodingBuilder,"remind",remind);
		addParam(formEncodingBuilder,"interval",interval);
		post2("/exercise/savePlan",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	/**
	 * An empty-form request, distinct from the getPlan(String) overload, which posts to the
	 * recovery path.
	 */
	public void getPlan(RequestListener<GetPlanDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		post2("/exercise/getPlan",formEncodingBuilder,listener,GetPlanDTO.class);
	}

	// 短信登陆
	public void otpLogin(String appid, String deviceId, String mobile, String vcode,DeviceType device, RequestListener<DataMessageDTO<LoginUsrInfo>> listener) {
		// Watch the argument order: device comes after mobile and vcode here but before mobile in
		// passwordLogin, although both send fields with the same names.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"appid",appid);
		addParam(formEncodingBuilder,"deviceId",deviceId);
		addParam(formEncodingBuilder,"mobile",mobile);
		addParam(formEncodingBuilder,"vcode",vcode);
		addParam(formEncodingBuilder,"device",device);
		post2("/user/otpLogin",formEncodingBuilder,listener,DataMessageDTO.class,LoginUsrInfo.class);
	}
	// 密码登陆
	public void passwordLogin(String appid, String deviceId,DeviceType device, String mobile, String password, RequestListener<DataMessageDTO<LoginUsrInfo>> listener) {
		// The password is sent exactly as passed; PswdLoginActivity passes Md5AES.encryption of
		// the typed password.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"appid",appid);
		addParam(formEncodingBuilder,"deviceId",deviceId);
		addParam(formEncodingBuilder,"device",device);
		addParam(formEncodingBuilder,"mobile",mobile);
		addParam(formEncodingBuilder,"password",password);
		post2("/user/passwordLogin",formEncodingBuilder,listener,DataMessageDTO.class,LoginUsrInfo.class);
	}
	// 修改密码|登陆后  修改密码
	public void updateUsrInfo(String password,RequestListener<MessageDTO> listener){
		// Posts to the same path as the profile overload but with only the password field, and
		// expects a plain MessageDTO.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"password",password);
		post2("/user/updateUsrInfo",formEncodingBuilder,listener,MessageDTO.class);
	}

	// 获取验证码
	public void loginVcode(String mobile,RequestListener<DataMessageDTO> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"mobile",mobile);
		post2("/user/loginVcode",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	// 文件上传
	public void upload(ResourceBusiness business, ResourceType type, String filePath, RequestListener<ListMessageDTO<ResourceDTO>> listener){
		// business and type must be non-null because their name() values are read directly. The
		// file part takes its filename from the last segment of filePath and its body from the
		// file on disk. With RequestBody.create(MediaType, File), OkHttp reads the file when the
		// body is written, not here.
		File file = new File(filePath);

		MultipartBuilder multipartBuilder = new MultipartBuilder();
		multipartBuilder.type(MultipartBuilder.FORM);
		multipartBuilder.addFormDataPart("business",business.name())
					    .addFormDataPart("type",type.name())
                        .addFormDataPart("fstream",file.getName(),
								RequestBody.create(MEDIA_TYPE_PNG, new File(filePath)));

		post2("/comm/upload",multipartBuilder,listener,ListMessageDTO.class,ResourceDTO.class);
	}

	// 反馈
	public void feedback(String content, String contact, Ftypes ftype,RequestListener<MessageDTO> listener){
		// ftype is sent through String.valueOf, that is, the enum's toString.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"content",content);
		addParam(formEncodingBuilder,"contact",contact);
		addParam(formEncodingBuilder,"ftype",ftype);
		post2("/comm/feedback",formEncodingBuilder,listener,MessageDTO.class);
	}

	// 保存康复方案
	public void savePlan(Integer useDay,String modelName,String setting,String recoveryType,Integer recoveredDay,String recoveryName,RequestListener<RecoveryPlanDTO> listener){
		// dayTimes is always 1, and planTime and reserved are sent as empty strings; those values
		// are non-null, so addParam keeps them as empty fields.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"dayTimes",1);
		addParam(formEncodingBuilder,"useDay",useDay);
		addParam(formEncodingBuilder,"modelName",modelName);
		addParam(formEncodingBuilder,"setting",setting);
		addParam(formEncodingBuilder,"recoveryType",recoveryType);
		addParam(formEncodingBuilder,"planTime","");
		addParam(formEncodingBuilder,"recoveryName",recoveryName);
		addParam(formEncodingBuilder,"reserved","");
		addParam(formEncodingBuilder,"recoveredDay",recoveredDay);
		post("/recovery/savePlan",formEncodingBuilder,listener,RecoveryPlanDTO.class);
	}
	// 获取某种类型的康复方案
	public void getPlan(String recoveryType,RequestListener<PlanMessageDTO<RecoveryPlanDTO>> listener){
		// getPlan, getModels and getImgs post the same recoveryType field to the same path and
		// differ only in the response classes handed to post.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"recoveryType",recoveryType);
		post("/recovery/getPlan",formEncodingBuilder,listener,PlanMessageDTO.class, RecoveryPlanDTO.class);
	}
	// 获取模式
	public void getModels(String recoveryType,RequestListener<ListModelsMessageDTO<ModelDTO>> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"recoveryType",recoveryType);
		post("/recovery/getPlan",formEncodingBuilder,listener,ListModelsMessageDTO.class,ModelDTO.class);
	}
	// 获取图片
	public void getImgs(String recoveryType,RequestListener<ListImgsMessageDTO<ImgsDTO>> listener){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"recoveryType",recoveryType);
		post("/recovery/getPlan",formEncodingBuilder,listener,ListImgsMessageDTO.class,ImgsDTO.class);
	}
	// 获取康复方案列表
	public void getPlans(RequestListener<DataMessageDTO> listener){
		// Posts an empty form to the exercise path through post, with the raw DataMessageDTO as
		// the response type.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		post("/exercise/getPlans",formEncodingBuilder,listener,DataMessageDTO.class);
	}

	// 保存记录
	public void saveRecord(Integer maxStrength ,String startTimeYMD,String startTimeHS,Integer recoveryUseTime,Integer reserved,Integer useDay,String modelName,String recoveryType,String reportsData,RequestListener<DataMessageDTO> listener){
		// Unlike the other methods, this one checks each argument before calling addParam: numbers
		// go in only when non-null, and strings only when StringUtils.isEmpty returns false.
		// dayTimes is always sent as 1.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		if(maxStrength!=null) {
			addParam(formEncodingBuilder, "maxStrength", maxStrength);
		}
		if(!StringUtils.isEmpty(startTimeYMD)) {
			addParam(formEncodingBuilder, "startTimeYMD", startTimeYMD);
		}
		if(!StringUtils.isEmpty(startTimeHS)) {
			addParam(formEncodingBuilder, "startTimeHS", startTimeHS);
		}
		if(recoveryUseTime!=null) {
			addParam(formEncodingBuilder, "recoveryUseTime", recoveryUseTime);
		}
		if(reserved!=null) {
			addParam(formEncodingBuilder, "reserved", reserved);
		}
		addParam(formEncodingBuilder,"dayTimes",1);
		if(useDay!=null) {
			addParam(formEncodingBuilder, "useDay", useDay);
		}
		if(!StringUtils.isEmpty(modelName)) {
			addParam(formEncodingBuilder, "modelName", modelName);
		}
		if(!StringUtils.isEmpty(recoveryType)) {
			addParam(formEncodingBuilder, "recoveryType", recoveryType);
		}
		if(!StringUtils.isEmpty(reportsData)) {
			addParam(formEncodingBuilder, "reportsData", reportsData);
		}
		post("/recovery/saveRecord",formEncodingBuilder,listener,DataMessageDTO.class);
	}
	// 获取记录
	public void getRecords(String recoveryType,String startTimeYM,RequestListener<ListRecordsDTO<PostpartumLactationEntity>> listener){
		// ListRecordsDTO is followed by PostpartumLactationEntity as its type argument, matching
		// the listener's type.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"recoveryType",recoveryType);
		addParam(formEncodingBuilder,"startTimeYM",startTimeYM);
		post("/recovery/getRecords",formEncodingBuilder,listener,ListRecordsDTO.class,PostpartumLactationEntity.class);
	}
	// 获取首页数据
	public void getRecordsHome(String recoveryTypes,String startTimeYM,RequestListener<ChestRehabilitationDTO> listener){
		// Sends the plural recoveryTypes field and expects a non-generic ChestRehabilitationDTO,
		// so only one response class is passed.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		addParam(formEncodingBuilder,"recoveryTypes",recoveryTypes);
		addParam(formEncodingBuilder,"startTimeYM",startTimeYM);
		post("/recovery/getRecordsHome",formEncodingBuilder,listener,ChestRehabilitationDTO.class);
	}


	/**
	 * Every FormEncodingBuilder field in this class is added here. Null values are skipped, and
	 * other values become their String.valueOf text: 1 becomes "1", Boolean.TRUE becomes "true",
	 * an enum becomes its toString, and "" is kept as an empty field.
	 */
	private void addParam(FormEncodingBuilder formEncodingBuilder, String name, Object value) {
		if (value != null)
			formEncodingBuilder.add(name, String.valueOf(value));
	}

}
