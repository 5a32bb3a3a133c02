/*
 * One audio clip: length in seconds as a float, a remote url and a local recording path.
 */
package com.lorrorex.courser.bean.coffee;

public class PostAudioInfo {

    public float audio_length;//音频秒数
    public String url;//音频地址
    public String localFilePath;//本地录音的文件地址
}
