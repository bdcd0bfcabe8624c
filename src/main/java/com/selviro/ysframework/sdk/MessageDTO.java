package com.selviro.ysframework.sdk;

import java.io.Serializable;

/** Answer of the older OkHttp APIs: returnCode names a ReturnCodeType, returnMessage the reason. */
public class MessageDTO implements Serializable {

    private String returnCode;
    private String returnMessage;

    /** Id of the record answered: none here; an answer that carries one (RecoveryRecordDTO) gives it. */
    public Long getId() {
        return null;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

}
