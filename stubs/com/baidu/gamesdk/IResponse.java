package com.baidu.gamesdk;

/**
 * Stand-in for Baidu's game SDK: the callback every SDK call answers through.
 */
public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
