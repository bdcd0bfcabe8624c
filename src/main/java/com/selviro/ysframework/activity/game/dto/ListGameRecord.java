/*
 * BaseListDTO specialised to AddGameRecordDTO, adding nothing of its own.
 */
package com.selviro.ysframework.activity.game.dto;

import com.selviro.ysframework.activity.game.dto.base.BaseListDTO;

public class ListGameRecord extends BaseListDTO<AddGameRecordDTO> {
}
