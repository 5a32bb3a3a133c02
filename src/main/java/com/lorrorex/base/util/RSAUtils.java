/*
 * Encrypts bytes with an RSA public key supplied as Base64 X.509 text, and wraps a JSON object's
 * encrypted text as the "requestData" field of a new JSON object. getRSAJson turns the object into
 * text and passes it to encryptedDataOnJava. That method encrypts it with the built-in key through
 * encryptByPublicKey, which splits the input into blocks, and then Base64-encodes the ciphertext.
 */
package com.lorrorex.base.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用RSA公钥加密数据
 */
public class RSAUtils {


    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";

    /*
     * RSA最大加密明文大小
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Base64 text of the X.509-encoded key that encryptedDataOnJava passes to encryptByPublicKey.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC02DCq0Wzz2849WsW1hNIL6Gxo8lwhWrZdvdvmmiMjFG2Ys2FlEqm696QIjgBoSPkpyW2C7tLZg62yjDcQsW5diLiFG+CT9/mevlTwRfAsfbgImVfsS/Xw8mgyvnuWdhPiSmC8YoraT88Dwrm1ZGSxWwRh0QVrKCn+mg+ySkcbQIDAQAB";

    /**
     * <p>
     * 公钥加密
     * </p>
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // 对公钥解码 取得公钥
        byte[] keyBytes = Base64Utils.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // Each pass encrypts at most MAX_ENCRYPT_BLOCK bytes as a separate RSA block, and the
            // ciphertext blocks are joined in order. For example, 300 bytes go as 117, 117 and 66
            // bytes. Empty data skips the loop and yields an empty array.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is derived from the block count, so it lands on 117, 234 and so on after
            // each block.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    private static String encryptedDataOnJava(String data) {
        try {
            // The plaintext bytes use the platform default charset; any exception from key parsing
            // or encryption is printed and null is returned.
            return Base64Utils.encode(encryptByPublicKey(data.getBytes(), PUBLIC_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getRSAJson(JSONObject originJson){
        JSONObject rsaJson = new JSONObject();
        try {
            // The value passed here is null when encryption failed.
            rsaJson.put("requestData", encryptedDataOnJava(originJson.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsaJson;
    }



}
