/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrorex.courser.errorbook.presenter;

public class ErrorBookStub {
}
