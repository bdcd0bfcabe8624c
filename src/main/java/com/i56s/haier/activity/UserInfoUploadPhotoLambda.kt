/*
 * Uploads a photo file, stores the returned URL and then saves the user info.
 */
package com.i56s.haier.activity

import java.io.File

internal suspend inline fun UserInfoActivity.uploadPhoto(file: File) {
    mReq?.photoUrl = mModel?.upload(file)
    saveUserInfo()
}
