package com.i56s.haier.activity

internal suspend inline fun UserInfoActivity.saveStringDocumentParam(text: String) {
    // Only the fourth field of the document params is replaced
    mReq?.documentParam = mReq?.documentParam?.copy(education = text)
    // Still saves when mReq or documentParam is null and nothing changed.
    saveUserInfo()
}
