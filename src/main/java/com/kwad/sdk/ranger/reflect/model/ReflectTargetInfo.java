package com.kwad.sdk.ranger.reflect.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

/**
 * Holds a class name, a field name, the strings aLm, aLn and aLo, the list aLp, and child entries
 * in aLq, which together form a tree.
 */
public class ReflectTargetInfo extends BaseResponseModel {
    public String aLm;
    public String aLn;
    public String aLo;
    public List<String> aLp;
    public String fieldName;
    public String className;
    public List<ReflectTargetInfo> aLq;
}
