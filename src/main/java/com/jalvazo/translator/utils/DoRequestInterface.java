/*
 * Callback that NetworkUtil calls with the body of a successful string request.
 */
package com.jalvazo.translator.utils;

public interface DoRequestInterface {
    void afterRequest(String response);
}
