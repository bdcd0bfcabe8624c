/*
 * Supplies the game, ranking, award, guide-text and store-lookup requests, plus the shared pieces
 * the subclass relies on: addParam, MEDIA_TYPE_PNG and the abstract senders post3 and postMap.
 * Each request method builds a fresh form or multipart body and fills it with addParam, so null
 * arguments are omitted. It then passes a path, the listener and class tokens naming the response
 * type, outer wrapper first and payload second. All game and guide-text calls go through post3,
 * while the two store lookups use postMap, and the concrete subclass decides how those actually
 * send.
 */
package com.selviro.ysframework.http;

import android.util.Log;

import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.dto.AddGameRecordDTO;
import com.selviro.ysframework.activity.game.dto.AwardDTO;
import com.selviro.ysframework.activity.game.dto.GameAwardDTO;
import com.selviro.ysframework.activity.game.dto.ListGameRecord;
import com.selviro.ysframework.activity.game.dto.RankDTO;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.activity.store.dto.LittleAssistantDto;
import com.selviro.ysframework.sdk.EspecialDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.sdk.ResourceDTO;
import com.selviro.ysframework.sdk.ResourceType;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class GameAbstractHttpClient {
    /**
     * 记录游戏成绩
     *
     * @param gameType  游戏ID 0,1,2，3
     * @param score     游戏分数
     * @param duration  游戏时长（单位秒）
     * @param remark    备注
     * @param userId    用户ID
     */
    public void addGameRecord(int gameType, long score, String duration, String remark,
                              String userId, RequestListener<BaseDataDTO<AddGameRecordDTO>> listener) {
        // gameType and score are primitives, so they are always sent. duration is text and, like
        // remark and userId, is left out when null.
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameType", gameType);
        addParam(body, "score", score);
        addParam(body, "duration", duration);
        addParam(body, "remark", remark);
        addParam(body, "userId", userId);
        post3("/v3/game/addGameRecord.v3", body,
                listener, BaseDataDTO.class, AddGameRecordDTO.class);

    }

    /**
     * 获取我的游戏成绩
     *
     * @param gameType 游戏ID 0,1,2，3
     * @param page     页码 从1开始
     * @param rows     每页显示行数
     * @param userId   用户ID
     */
    public void queryGameRecord(int gameType, int page, int rows, String userId,
                                RequestListener<BaseDataDTO<ListGameRecord>> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameType", gameType);
        // page and rows are ints, so both always appear in the form.
        addParam(body, "page", page);
        addParam(body, "rows", rows);
        addParam(body, "userId", userId);
        post3("/v3/game/queryGameRecord.v3", body,
                listener, BaseDataDTO.class, ListGameRecord.class);

    }

    /**
     * 点赞
     *
     * @param gameRecordId 游戏成绩记录ID
     * @param userId       用户ID
     */
    public void thumbUpGame(String gameRecordId, String userId, RequestListener<BaseDataDTO<RankBean>> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameRecordId", gameRecordId);
        addParam(body, "userId", userId);
        // The like is sent to the zanGameRecord path, and the reply is parsed as a BaseDataDTO of
        // RankBean.
        post3("/v3/game/zanGameRecord.v3", body,
                listener, BaseDataDTO.class,RankBean.class);
    }

    /**
     * 查询游戏奖励结构
     *
     * @param gameType 游戏ID 0,1,2，3
     */
    public void queryAward(int gameType, RequestListener<BaseDataDTO<GameAwardDTO>> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameType", gameType);
        post3("/v3/game/queryAward.v3", body,
                listener, BaseDataDTO.class, GameAwardDTO.class);
    }

    /**
     * 查询游戏排名
     *
     * @param gameType    		  游戏ID 0,1,2，3
     * @param quarterTime  时间
     * @param quarter   季度
     * @param page      页码
     * @param rows      行数
     * @param userId    用户id
     * @param isme    是否只显示我 1只显示我
     */
    public void queryGameRanking(int gameType, String quarterTime, String quarter, int page, int rows, String userId, String isback,int isme, RequestListener<BaseDataDTO<RankDTO>> listener) {
        // isme is an int and is always sent. A null isback, quarter, quarterTime or userId is left
        // out.
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameType", gameType);
        addParam(body, "quarterTime", quarterTime);
        addParam(body, "quarter", quarter);
        addParam(body, "page", page);
        addParam(body, "rows", rows);
        addParam(body, "userId", userId);
        addParam(body, "isme", isme);
        addParam(body, "isback", isback);
        post3("/v3/game/queryGameRanking.v3", body,
                listener, BaseDataDTO.class, RankDTO.class);

    }
    /**
     * 生成游戏兑奖码
     *
     * @param gameRecordId 游戏成绩记录ID
     */
    public void getAwardCode(String gameRecordId, RequestListener<BaseDataDTO> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameRecordId", gameRecordId);
        // Only one class token is given, so the reply is read as a bare BaseDataDTO with no typed
        // payload.
        post3("/v3/game/myGameAwardCode.v3", body,
                listener, BaseDataDTO.class);
    }
    /**
     * 上传游戏排行图片
     *
     * @param gameRecordId 游戏成绩记录ID
     */
    public void uploadGameRecord(long gameRecordId, String imgs, String remark, String userId, RequestListener<BaseDataDTO> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameRecordId", gameRecordId);
        // imgs is sent as a single text field, not as file parts.
        addParam(body, "imgs", imgs);
        addParam(body, "remark", remark);
        addParam(body, "userId", userId);
        post3("/v3/game/rewardRecord.v3", body,
                listener, BaseDataDTO.class);
    }
    /**
     * 游戏上传
     *
     * @param token     手机端自定义token,用于唯一验证
     * @param filePath 地址
     */
    public void uploadGame(ResourceType type, final String filePath, String token, RequestListener<BaseDataDTO<ResourceDTO>> listener) {
        File file = new File(filePath);
        // A multipart form carries the image under the part name img, labelled image/png and named
        // after the file, followed by the token part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))
                .addFormDataPart("token", token)
                .build();

        // This uses the RequestBody overload of post3 and the api/file path instead of the v3 game
        // paths.
        post3("/api/file/apiUploadImg.v1", body, listener, BaseDataDTO.class, ResourceDTO.class);
    }

    /**
     * 查询中奖记录
     *
     * @param userId       用户ID    */
    public void queryAwardRecord(String userId, RequestListener<BaseDataDTO<AwardDTO>> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "userId", userId);
        post3("/v3/game/queryAwardRecord.v3 ", body,
                listener, BaseDataDTO.class, AwardDTO.class);
    }

    /**
     * 记录是否排行
     *
     * @param gameType 游戏ID 0,1,2，3
     * @param userId       用户ID
     * @param isRanking 是否排行
     */
    public void recordRank(int gameType,String userId,int isRanking,RequestListener<BaseDataDTO> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "gameType", gameType);
        addParam(body, "userId", userId);
        // isRanking is an int, so it is always sent.
        addParam(body, "isRanking", isRanking);
        post3("/v3/game/backIsRanking.v3", body,
                listener, BaseDataDTO.class);
    }
    /**
     * 查询引导语
     *
     * @param especialType 特殊类型 0运动   1 护理   2 运动图   3 历史记录   4 报告语
     * @param memberId       类型ID 4 报告语 有值 1 护理 有值  其他为空
     */
    public void queryEspecial(String especialType,String memberId,RequestListener<BaseDataDTO<EspecialDTO>> listener) {
        FormBody.Builder body = new FormBody.Builder();
        addParam(body, "especialType", especialType);
        // A null memberId is left out, which suits the especialType values that the notes above
        // say carry no id.
        addParam(body, "memberId", memberId);
        post3("/ipad/member/queryEspecial.v2", body,
                listener, BaseDataDTO.class, EspecialDTO.class);
    }

    /**
     * The PNG media type is shared by both multipart uploads, here and in the subclass, and is
     * parsed once when the class loads.
     */
    protected static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * There are two post3 overloads: one takes form builders and the other takes ready RequestBody
     * instances such as multipart uploads.
     */
    public abstract void post3(String actionName, FormBody.Builder body, RequestListener<?> listener, Class<?>... voClass);

    public abstract void post3(String actionName, RequestBody body, RequestListener<?> listener, Class<?>... voClass);

    /**
     * Every request method uses this helper. A null value is skipped so its key is absent, and
     * anything else becomes text through String.valueOf, so an Integer 5 becomes 5 and an enum
     * becomes its toString. An empty string is not null, so it is still added.
     */
    protected void addParam(FormBody.Builder body, String name, Object value) {
        if (value != null) {
            body.add(name, String.valueOf(value));
            // values may carry passwords or tokens, so only the name is logged
            Log.e("oktcallback参数", name);
        }
    }

    /**
     * This protected sender is used by the store queries here and by the subclass's notice-list
     * and content-check calls.
     */
    protected abstract void postMap(String url, FormBody.Builder body, RequestListener<?> listener, Class<?>... voClass);


    /**
     * 查找附近门店信息
     *
     * @param latitude  用于定位
     * @param longitude 用于定位
     * @param type      1、护士分页  2、康复师分页    3、营养师分页  4、发现定位
     * @param voClass   回调
     */
    public void findInstitutionsInfo(Double latitude, Double longitude,String token, String type, RequestListener<ListDataDto<StoresInfoBean>> voClass) {
        FormBody.Builder builder = new FormBody.Builder();
        // Doubles are sent via String.valueOf, so a latitude of 31.5 goes out as 31.5. Null
        // coordinates are dropped, and the type argument is sent under the key area.
        addParam(builder, "lat", latitude);
        addParam(builder, "lon", longitude);
        addParam(builder, "area", type);
        addParam(builder, "token", token);

        postMap("/ipad/memberStore/queryStore", builder, voClass, ListDataDto.class, StoresInfoBean.class);
    }

    /**
     * 查询小助手公告
     *
     * @param voClass 回调
     */
    public void getLittleAssistantInfo(RequestListener<ListDataDto<LittleAssistantDto>> voClass) {
        // The notice query takes no parameters, so an empty form is sent.
        FormBody.Builder builder = new FormBody.Builder();
        postMap("/ipad/memberStore/queryTextEdit", builder, voClass, ListDataDto.class, LittleAssistantDto.class);
    }

}
