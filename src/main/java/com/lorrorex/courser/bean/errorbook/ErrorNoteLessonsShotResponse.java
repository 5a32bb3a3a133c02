/*
 * Fixes LoadMoreCotBeanResponse's type argument to ErrorNoteLessonsShot in a concrete, named
 * response class.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.LoadMoreCotBeanResponse;

public class ErrorNoteLessonsShotResponse extends LoadMoreCotBeanResponse<ErrorNoteLessonsShot> {
}
