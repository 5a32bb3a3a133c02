package com.lorrorex.courser.statistical.entity;

/**
 * Description： 安装事件的响应
 */

public class InstallReportResponse {

}
