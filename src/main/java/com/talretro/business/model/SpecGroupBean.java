/*
 * Holds one item's specification data as a serializable bean: values grouped under two integer
 * IDs, fixed query specs, custom color values and a spec description. Getters return the stored
 * reference and setters keep the caller's reference without copying, so edits on either side are
 * shared.
 */
package com.talretro.business.model;

import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenQuerySpec;
import com.work.api.open.model.client.OpenSpecs;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 自定义参数类
 */

public class SpecGroupBean implements Serializable {

    private Map<Integer,Map<Integer,OpenInterimSpecValue>> specMap; //保存规格整形数据 <主题属性ID，<子属性ID,子属性值>>

    private List<OpenQuerySpec> querySpecs;       //保存规格固定数据

    /**
     * Serializing the bean only succeeds if these maps and their value objects are themselves
     * serializable; every field stays null until its setter runs.
     */
    private Map<Integer,OpenInterimSpecValue> customColorMap;      //自定义颜色数据

    private OpenSpecs openSpecs;          //保存规格说明数据

    public List<OpenQuerySpec> getQuerySpecs() {
        return querySpecs;
    }

    public void setQuerySpecs(List<OpenQuerySpec> querySpecs) {
        this.querySpecs = querySpecs;
    }

    public Map<Integer, Map<Integer, OpenInterimSpecValue>> getSpecMap() {
        return specMap;
    }

    public void setSpecMap(Map<Integer, Map<Integer, OpenInterimSpecValue>> specMap) {
        this.specMap = specMap;
    }



    public Map<Integer, OpenInterimSpecValue> getCustomColorMap() {
        return customColorMap;
    }

    public void setCustomColorMap(Map<Integer, OpenInterimSpecValue> customColorMap) {
        this.customColorMap = customColorMap;
    }

    public OpenSpecs getOpenSpecs() {
        return openSpecs;
    }

    public void setOpenSpecs(OpenSpecs openSpecs) {
        this.openSpecs = openSpecs;
    }
}
