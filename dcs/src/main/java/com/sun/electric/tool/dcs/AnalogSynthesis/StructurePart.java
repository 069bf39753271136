/*
 * Contract for structure parts: align to a map of named Inouts, and self-validate.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Inout;

import java.util.Map;

public interface StructurePart {

    void alignWithMap(Map<String, Inout> map);
    boolean validate();
}
