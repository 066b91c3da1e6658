/*
 * Server-lookup response with a header and body, plus extra user name, date, selection and address
 * fields that fastjson also serializes.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class ResponseServer {
    public Header h;
    public ResponseServerBody b;
    public String userName = "";
  public int month = 0;
    public int day = 0;
  public boolean isSelect;
  public String address = "";
  public String toJsonString(){
 	return JSON.toJSONString(this);
 }
}
