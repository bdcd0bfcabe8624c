package com.i56s.haier.activity

internal suspend inline fun UserInfoActivity.saveIntDocumentParam(text: Int) {
    // Only the first field of the document params is replaced
    mReq?.documentParam = mReq?.documentParam?.copy(gender = "$text")
    saveUserInfo()
}
