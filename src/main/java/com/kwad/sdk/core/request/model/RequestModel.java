/*
 * Wide request model of numbered text and number fields, one JSONArray and one long. Like the
 * other models it has no logic. Its JSON shape is set entirely by the parser BaseResponseModel
 * finds for it.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import org.json.JSONArray;

public class RequestModel extends BaseResponseModel {
    public String textValue1;
    public String textValue2;
    public String textValue3;
    public String textValue4;
    public String textValue5;
    public String textValue6;
    public String textValue7;
    public String textValue8;
    public int numberValue1;
    public int numberValue2;
    public String textValue9;
    public String textValue10;
    public int numberValue3;
    public int numberValue4;
    public int numberValue5;
    public int numberValue6;
    public String textValue11;
    public String textValue12;
    public String textValue13;
    public int numberValue7;
    public String textValue14;
    public String textValue15;
    public String textValue16;
    public String textValue17;
    /**
     * The only list-valued field, held as a raw org.json array.
     */
    public JSONArray listValue;
    public String textValue18;
    public int numberValue8;
    public String textValue19;
    public String textValue20;
    public String textValue21;
    /**
     * The single long among the numbered values.
     */
    public long longValue;
    public String textValue22;
    public String textValue23;
}
