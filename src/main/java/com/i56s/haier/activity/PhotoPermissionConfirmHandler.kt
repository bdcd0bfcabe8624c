/*
 * Confirm callback that asks XXPermissions for the activity's pers permissions and opens photo
 * selection only when all of them are granted.
 */
package com.i56s.haier.activity

import com.hjq.permissions.XXPermissions

@JvmSuppressWildcards
internal class PhotoPermissionConfirmHandler(
    private val activity: UserInfoActivity
) : Function0<Boolean> {
    override fun invoke(): Boolean {
      val request = XXPermissions.with(activity).permission(activity.pers)
      request.request { _, allGranted ->
        if (allGranted) {
          activity.toPhotoSelected()
        }
      }
      // Returns true at once, before the permission result arrives.
      return true
    }
}
