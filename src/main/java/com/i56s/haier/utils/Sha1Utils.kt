/*
 * Computes an HMAC-SHA1 of a text under a string key and returns it as lowercase hex, optionally
 * Base64-encoded on top.
 */
package com.i56s.haier.utils

import android.util.Base64

import com.blankj.utilcode.util.ConvertUtils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Sha1Utils {

    private const val MAC_NAME = "HmacSHA1";

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun encrypt(encryptText: String, encryptKey: String): String {

        // 根据给定的字节数组构造一个密钥
        val key = SecretKeySpec(encryptKey.toByteArray(), MAC_NAME);

        // 生成一个指定 Mac 算法 的 Mac 对象
        val mac = Mac.getInstance(MAC_NAME);

        // 用给定密钥初始化 Mac 对象
        mac.init(key);

        // 完成 Mac 操作
        val text: ByteArray = encryptText.toByteArray()

        return ConvertUtils.bytes2HexString(mac.doFinal(text),false)
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun base64Encrypt(encryptText: String, encryptKey: String): String {

        // This encodes the ASCII bytes of the 40-character hex string, not the raw 20-byte digest,
        // so the result is 56 Base64 characters with no line breaks.
        return Base64.encodeToString(encrypt(encryptText,encryptKey).toByteArray(),Base64.NO_WRAP)
    }

}
