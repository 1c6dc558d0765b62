/*
 * Holds the data blocks of one diagnostic report together with its category, commit URL, date and
 * cached report JSON, and turns the blocks into a JSON array string with fastjson. BloodSugarAgent
 * sets the config and adds a block. HealthAgent.saveReport stores the JSON from
 * CategoryReporter.buildReportJson through setReportJsonString, and ReportCallback reads it back
 * after a failed upload. The block list is guarded by a static lock shared by all reports, while
 * date, config and the cached JSON are plain fields.
 */
package com.quatelix.analytics.entity;

import com.alibaba.fastjson.JSON;
import com.quatelix.analytics.main.UrnEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiagReport
{
    private ArrayList<RsDiagMonDataBlock> blocks = null;
    private DiagConfig diagConfig = new DiagConfig();
    /**
     * Being static, this lock serializes block access across every DiagReport, not just within one
     * report.
     */
    private static Object mSyncBlock = new Object();
    private String date = "";
    /**
     * Null until setReportJsonString is called.
     */
    private String reportJson = null;

    public class DiagConfig
    {
        private String commitUrl = "";
        private String categoryName = "";

        public String getCategoryName()
        {
            return categoryName;
        }

        public String getCommitUrl()
        {
            return commitUrl;
        }

        public void setCategoryName(String categoryName)
        {
            this.categoryName = categoryName;
        }

        public void setCommitUrl(String commitUrl)
        {
            this.commitUrl = commitUrl;
        }

        public DiagConfig()
        {

        }
    }

    public DiagReport()
    {
        blocks = new ArrayList<>();
    }

    public void add(RsDiagMonDataBlock block)
    {
        synchronized (mSyncBlock)
        {
            if (blocks == null)
            {
                return;
            }

            blocks.add(block);
        }
    }

    public void clear()
    {
        synchronized (mSyncBlock)
        {
            if ((blocks == null) || (blocks.size() == 0))
            {
                return;
            }

            blocks.clear();
        }
    }

    public int getBlockSize()
    {
        synchronized (mSyncBlock)
        {
            return (blocks == null) ? 0 : blocks.size();
        }
    }

    public String getDate()
    {
        return date;
    }

    public DiagConfig getDiagConfig()
    {
        return diagConfig;
    }

    /**
     * Each data item becomes a map with "item" set to UrnEncoder.read of its urn, "data" set to
     * its value and, only when hasUnit is true, "unit" set to the literal "byte". An empty block
     * list gives "" rather than "[]". Any exception, including a null category reaching contains,
     * also gives "", so callers cannot tell these cases apart.
     */
    public String getJsonArrayStr()
    {
        synchronized (mSyncBlock)
        {
            String blockArrays = "";
            String category = diagConfig.getCategoryName();
            try
            {
                // On an exact match only the first block is serialized, as a flat array such as
                // [{"item":..,"data":..},...]; later blocks are ignored.
                if ("urn:rs:at:diagmon:mobile".equals(category))
                {
                    List<Map<String, String>> deviceInfo = new ArrayList<>();

                    if (blocks.size() > 0)
                    {
                        RsDiagMonDataBlock block = blocks.get(0);
                        Set<String> datas = block.getDiagDataKeySet();
                        // Item order in the output follows the iteration order of
                        // getDiagDataKeySet.
                        for (String urn : datas)
                        {
                            Map<String, String> diagData = new HashMap<>();
                            if (block.read(urn).hasUnit())
                            {
                                diagData.put("unit", "byte");
                            }
                            diagData.put("item", UrnEncoder.read(block.read(urn).urn));
                            diagData.put("data", block.read(urn).value);

                            deviceInfo.add(diagData);
                        }

                        blockArrays = JSON.toJSONString(deviceInfo);
                    }

                    // Clearing after toJSONString does not change blockArrays, which already holds
                    // the finished string.
                    deviceInfo.clear();
                }
                else if(category.contains("urn:rs:at:diagmon:trap"))
                {
                    // Any category containing the trap URN, for example one with a further suffix,
                    // gets the same flat, first-block-only output as the mobile case.
                    List<Map<String, String>> deviceInfo = new ArrayList<>();

                    if (blocks.size() > 0)
                    {
                        RsDiagMonDataBlock block = blocks.get(0);
                        Set<String> datas = block.getDiagDataKeySet();
                        for (String urn : datas)
                        {
                            Map<String, String> diagData = new HashMap<>();
                            if (block.read(urn).hasUnit())
                            {
                                diagData.put("unit", "byte");
                            }
                            diagData.put("item", UrnEncoder.read(block.read(urn).urn));
                            diagData.put("data", block.read(urn).value);

                            deviceInfo.add(diagData);
                        }

                        blockArrays = JSON.toJSONString(deviceInfo);
                    }

                    deviceInfo.clear();
                }
                else
                {
                    // Every other category, such as the blood sugar one, yields one inner array
                    // per block, so two blocks give [[...],[...]].
                    List<List<Map<String, String>>> deviceInfo = new ArrayList<>();

                    if (blocks.size() > 0)
                    {
                        for(int i=0; i < blocks.size(); i++)
                        {
                            List<Map<String, String>> data = new ArrayList<>();

                            RsDiagMonDataBlock block = blocks.get(i);
                            Set<String> datas = block.getDiagDataKeySet();
                            for (String urn : datas)
                            {
                                Map<String, String> diagData = new HashMap<>();
                                if (block.read(urn).hasUnit())
                                {
                                    diagData.put("unit", "byte");
                                }
                                diagData.put("item", UrnEncoder.read(block.read(urn).urn));
                                diagData.put("data", block.read(urn).value);

                                data.add(diagData);
                            }

                            deviceInfo.add(data);
                        }

                        blockArrays = JSON.toJSONString(deviceInfo);
                    }

                    deviceInfo.clear();
                }
            }
            catch(Exception e)
            {
                blockArrays = "";
            }
            return blockArrays;
        }
    }

    public String getReportJsonString()
    {
        return reportJson;
    }

    /**
     * Null on an empty list; otherwise position must be a valid index.
     */
    public RsDiagMonDataBlock read(int position)
    {
        synchronized (mSyncBlock)
        {
            if ((blocks == null) || (blocks.size() == 0))
            {
                return null;
            }
            return blocks.get(position);
        }
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setReportJsonString(String reportJson)
    {
        this.reportJson = reportJson;
    }

    /**
     * Replaces an existing slot only; ArrayList.set throws for a position outside 0..size-1, so
     * this cannot append.
     */
    public void write(int position, RsDiagMonDataBlock block)
    {
        synchronized (mSyncBlock)
        {
            if (blocks == null)
            {
                return;
            }

            blocks.set(position, block);
        }
    }
}
