// Stands in for a part of a library that is not served.
package com.alipay.sdk.widget;

public class c {
}
