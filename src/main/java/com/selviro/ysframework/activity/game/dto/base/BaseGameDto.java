package com.selviro.ysframework.activity.game.dto.base;

import java.io.Serializable;

/**
 * Description: 游戏接口返回数据的基类
 */
public class BaseGameDto implements Serializable {
}
