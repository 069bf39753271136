/*
 * Holds one eagerly created Tool registered under the name "autotracing", reachable only through
 * the static getter; its init does nothing.
 */
package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.tool.Tool;

public class AutotracingTool extends Tool{
    private static final AutotracingTool tool = new AutotracingTool();

    private AutotracingTool(){
        super("autotracing");
    }

    @Override
    public void init(){
    }

    public static AutotracingTool getAutotracingTool(){
        return tool;
    }
}
