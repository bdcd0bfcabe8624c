package com.i56s.haier.activity

internal suspend inline fun UserInfoActivity.saveDateDocumentParam(year: Int, month: Int, day: Int) {
    // Only the fifth field of the document params is replaced
    mReq?.documentParam =
        mReq?.documentParam?.copy(birthday = "$year-$month-$day")
    saveUserInfo()
}
