/*
 * Holds a hierarchical description of an analog circuit: module definitions with ports, internal
 * points, expressions and nested instances, plus one registry of named nets shared by all of them.
 * Nets are interned by name in inoutMap through getInout, so repeated lookups of a name yield one
 * object. On copy, permanent nets are shared, while non-permanent ones are replaced by fresh
 * numbered temporaries. Callers add top-level instances with addInstance and then call
 * defineHierarchies, which walks each instance tree depth-first. That walk gives each instance its
 * own deep copy of its module and rewrites the copy's nets onto registry nets named by the
 * hierarchy path, using copySelf for the copies and alignWithMap for the rewriting.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

public class ASynStructure {
    /**
     * Operators and comparison symbols usable in expressions, each carrying its textual symbol.
     */
    public enum Sign{
        PLUS("+"),
        MINUS("-"),
        MULTIPLY("*"),
        DIVIDE("/"),
        EQUALS("="),
        LESS_THAN("<"),
        MORE_THAN(">");

        private final String text;

        Sign(String text) {
            this.text = text;
        }
        public String getText() {
            return text;
        }

        /**
         * Compares the symbol text ignoring case and returns the first match, e.g. "*" gives
         * MULTIPLY; unmatched text, including null, returns null.
         */
        public static Sign fromString(String text) {
            for (Sign b : Sign.values()) {
                if (b.text.equalsIgnoreCase(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Net kinds; setType on an Inout builds its internal points from this value, and ION has no
     * case there, so setting it throws IllegalStateException.
     */
    public enum INOUT_TYPE{
        INOUT,
        BUFFERED_OUTPUT,
        LOGIC_OUTPUT,
        BUFFERED_POINT,
        POINT,
        ION,
        GLOBAL,
        UNDEFINED;
    }

    public enum ExpressionType {
        FULL,
        MULTIPLY_OR_DIVIDE,
        PLUS_OR_MINUS,
        CONDITION,
        SINGLE,
        UNDEFINED;
    }

    /**
     * A module definition or, once copied and aligned, one instance's resolved view of it, holding
     * ports, internal points, expressions and nested instances.
     */
    @Getter
    @ToString
    public class Module extends StructureElement {
        private String name;
        /**
         * Ports keyed by port name in declaration order; copySelf keeps this order and
         * alignWithMap replaces each value in place.
         */
        private LinkedHashMap<String, Inout> inouts;

        private Set<Inout> points;

        private List<Instance> internalInstances;
        private List<Expression> expressions;
        private List<DiffExpression> diffExpressions;

        private boolean original;// if false, after modification only

        /**
         * getDownHierarchy stores here the same map object it keeps filling afterwards, so it ends
         * up with both port and point entries; copySelf does not carry it over.
         */
        private Map<String, Inout> alignMap = new HashMap<>();


        private boolean blackBox = false;


        public Module(String name, LinkedHashMap<String, Inout> inouts, Set<Inout> points, List<Expression> expressions,
                      List<DiffExpression> diffExpressions, List<Instance> internalInstances, boolean original) {
            super();
            this.name = name;
            this.inouts = inouts;
            this.points = points;
            this.expressions = expressions;
            this.diffExpressions = diffExpressions;
            this.internalInstances = internalInstances;
            this.original = original;
        }

        /**
         * Each port and point becomes the map's Inout of the same name, GLOBAL ones stay, and
         * other names missing from the map become null. Expressions are copied before aligning,
         * but internal instances are aligned in place, which is why the assertion requires a
         * non-original module.
         */
        @Override
        public void alignWithMap(Map<String, Inout> map) {
            System.out.println("Aligning module:");
            System.out.println(map);
            assert !original;

            // Only values of existing keys are replaced, so the map's structure does not change
            // during forEach.
            inouts.forEach((k,v)-> inouts.put(k,v.alignWithMap(map)));
            points = points.stream().map(point -> point.alignWithMap(map)).collect(Collectors.toSet());
            expressions = expressions.stream()
                    .map(Expression::copySelf)
                    .peek(exp -> exp.alignWithMap(map)).collect(Collectors.toList());
            diffExpressions = diffExpressions.stream()
                    .map(DiffExpression::copySelf)
                    .peek(exp -> exp.alignWithMap(map)).collect(Collectors.toList());
            internalInstances.stream().forEach(inst -> inst.alignWithMap(map));
        }

        public boolean validate(){

            return true;
        }

        /**
         * Deep copy: ports, points, expressions and internal instances, with their modules
         * recursively, are copied, though permanent Inouts come back as the same objects. The copy
         * is non-original and keeps blackBox but not alignMap.
         */
        public Module copySelf() {
            // Keys from an existing map are unique, so the throwing merge function is not reached;
            // LinkedHashMap keeps port order.
            LinkedHashMap<String, Inout> copyInouts = inouts.entrySet().stream().collect(Collectors.toMap(
                    x-> x.getKey(), x->x.getValue().copySelf(), (v1, v2) -> {throw new IllegalStateException();}, LinkedHashMap::new)
            );

            Module newModule = new Module(name, copyInouts,
                    points.stream().map(Inout::copySelf).collect(Collectors.toSet()),
                    expressions.stream().map(Expression::copySelf).collect(Collectors.toList()),
                    diffExpressions.stream().map(DiffExpression::copySelf).collect(Collectors.toList()),
                    internalInstances.stream().map(Instance::copySelf).collect(Collectors.toList()),
                    false);
            newModule.setBlackBox(blackBox);
            return newModule;
        }

        public boolean addInstance(Instance instance) {
            return getInternalInstances().add(instance);
        }

        public void setAlignMap(Map<String, Inout> alignMap) {
            this.alignMap = alignMap;
        }

        public void setBlackBox(boolean blackBox) {
            this.blackBox = blackBox;
        }
    }

    /**
     * Name plus port and parameter name lists of a module; addBlackBoxModuleToMap stores it under
     * the caller's key, replacing any earlier entry with that key.
     */
    @Data
    public class BlackBoxModule{
        private final String name;
        private final List<String> ports;
        private final List<String> params;

        public BlackBoxModule(String name, List<String> ports, List<String> params){
            this.name = name;
            this.ports = ports;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public List<String> getPorts() {
            return ports;
        }

        public List<String> getParams() {
            return params;
        }
    }

    /**
     * A named use of a module; portMapping links module port names to the nets connected at this
     * level, and hierarchy is filled by getDownHierarchy.
     */
    @Data
    public class Instance extends StructureElement{
        private final String name;
        @NonNull
        private Module module;
        private String hierarchy = "";
        private Map<String, String> params = new HashMap<>();
        private Map<String, Inout> portMapping = new HashMap<>();

        public Instance(String name, Module module) {
            if (portMapping == null) {
                throw new AssertionError("Error in the correctness of filling Instance");
            }
            this.name = name;
            this.module = module;
        }

        @Override
        public boolean validate(){

            return true;
        }

        /**
         * Replaces each mapped net with the map's Inout of the same name; GLOBAL nets stay, and
         * others absent from the map become null.
         */
        @Override
        public void alignWithMap(Map<String, Inout> map) {
            System.out.println("aligning instance " + getName());
            System.out.println(map);
            System.out.println(portMapping);
            this.portMapping.forEach((k,v)->portMapping.put(k, v.alignWithMap(map)));
        }

        /**
         * The module is deep-copied and each mapped net goes through Inout.copySelf, but the
         * params map is passed as is, so copy and original share it.
         */
        public Instance copySelf() {
            Instance copy = new Instance(this.name, module.copySelf());
            copy.setHierarchy(this.hierarchy);
            Map<String, Inout> copyPortMapping = new HashMap<>();
            copy.setParams(params);
            portMapping.forEach((k,v)->copyPortMapping.put(k, v.copySelf()));
            copy.setPortMapping(copyPortMapping);
            return copy;
        }
    }

    /**
     * A tree node: a result point, optional left and right operands joined by sign, and an
     * optional condition; Lombok derives the constructor from resultPoint and original, as
     * copySelf uses.
     */
    @Data
    public class Expression {
        @NonNull
        private Inout resultPoint;
        private Expression left;
        private Sign sign;
        private Expression right;
        private ExpressionType type = ExpressionType.UNDEFINED;
        private Expression condition;
        private final boolean original;

        /**
         * Unlike Inout.alignWithMap, a result point whose name is absent from the map is kept
         * instead of becoming null, and GLOBAL points get no special case; subexpressions are
         * aligned recursively.
         */
        public void alignWithMap(Map<String, Inout> map) {
            System.out.println("Aligning expression: ");
            System.out.println(map);
            resultPoint = Optional.ofNullable(map.get(resultPoint.name)).orElse(resultPoint);
            Optional.ofNullable(left).ifPresent(l->l.alignWithMap(map));
            Optional.ofNullable(right).ifPresent(r->r.alignWithMap(map));
            Optional.ofNullable(condition).ifPresent(cond->cond.alignWithMap(map));
        }

        /**
         * Copies the subtree recursively; the result point goes through Inout.copySelf, so a
         * permanent one is shared.
         */
        public Expression copySelf() {
            Expression expression = new Expression(resultPoint.copySelf(), false);
            expression.setLeft(Optional.ofNullable(left).map(Expression::copySelf).orElse(null));
            expression.setSign(sign);
            expression.setRight(Optional.ofNullable(right).map(Expression::copySelf).orElse(null));
            expression.setCondition(Optional.ofNullable(condition).map(Expression::copySelf).orElse(null));
            expression.setType(type);
            return expression;
        }
    }

    /*
    Expression over differential signals, each operand given as a positive/negative pair of points.
     */
    @Data
    public class DiffExpression{
        @NonNull
        private Inout resultPointPositive;
        @NonNull
        private Inout resultPointNegative;
        @NonNull
        private Inout leftPositive;
        @NonNull
        private Inout leftNegative;
        private final Sign sign;
        private Inout rightPositive;
        private Inout rightNegative;
        private String parameter;
        private Expression condition;
        private final boolean original;

        /**
         * All points go through Inout.alignWithMap, so non-GLOBAL points missing from the map
         * become null; absent right operands stay null and the condition is aligned in place.
         */
        public void alignWithMap(Map<String, Inout> map) {
            System.out.println("Aligning expression: ");
            System.out.println(map);
            resultPointPositive = resultPointPositive.alignWithMap(map);
            resultPointNegative = resultPointNegative.alignWithMap(map);
            leftPositive = leftPositive.alignWithMap(map);
            leftNegative = leftNegative.alignWithMap(map);
            rightPositive = Optional.ofNullable(rightPositive).map(inout -> rightPositive.alignWithMap(map)).orElse(null);
            rightNegative = Optional.ofNullable(rightNegative).map(inout -> rightNegative.alignWithMap(map)).orElse(null);
            if (condition != null) condition.alignWithMap(map);
        }

        /**
         * The constructor takes only the required fields, so right points, parameter and condition
         * are set afterwards; the copy is non-original.
         */
        public DiffExpression copySelf(){
            DiffExpression expression = new DiffExpression(
                    resultPointPositive.copySelf(),
                    resultPointNegative.copySelf(),
                    leftPositive.copySelf(),
                    leftNegative.copySelf(),
                    sign,
                    false
                );
            expression.setRightPositive(Optional.ofNullable(rightPositive).map(Inout::copySelf).orElse(null));
            expression.setRightNegative(Optional.ofNullable(rightNegative).map(Inout::copySelf).orElse(null));
            expression.setParameter(parameter);
            expression.setCondition(Optional.ofNullable(condition).map(Expression::copySelf).orElse(null));
            return expression;
        };

        public DiffExpression(@NonNull Inout resultPointPositive, @NonNull Inout resultPointNegative,
                              @NonNull Inout leftPositive, @NonNull Inout leftNegative, Sign sign, boolean original) {
            this.resultPointPositive = resultPointPositive;
            this.resultPointNegative = resultPointNegative;
            this.leftPositive = leftPositive;
            this.leftNegative = leftNegative;
            this.sign = sign;
            this.original = original;
        }
    }

    /**
     * Input and two output nets derived from a parent Inout, all taken from the structure's shared
     * registry.
     */
    @Getter
    public class InternalPoints{
        private final Inout in;
        private final Inout out1;
        private final Inout out2;

        /**
         * getInout interns by name, so in every case except BUFFERED_POINT the three fields hold
         * the same registered object; BUFFERED_POINT with parent "n" yields "n{in}", "n{out1}" and
         * "n{out2}".
         */
        private InternalPoints(Inout parent) {
            // buffered points get separate input and output points, all others share one
            switch (parent.type) {
                case INOUT:
                case LOGIC_OUTPUT:
                case BUFFERED_OUTPUT:
                    in = getInout(parent.name);
                    out1 = in;
                    out2 = in;
                    break;
                case BUFFERED_POINT:
                    in = getInout(parent.name + "{in}");
                    out1 = getInout(parent.name + "{out1}");
                    out2 = getInout(parent.name + "{out2}");
                    break;
                case GLOBAL:
                case POINT:
                case UNDEFINED:
                    in = getInout(parent.name);
                    out1 = getInout(parent.name);
                    out2 = getInout(parent.name);
                    break;
                default:
                    // Reached only for ION, the one type without a case.
                    throw new IllegalStateException("Illegal inout type in switch");
            }
        }
    }

    /**
     * A named net; equality and hashing use only the name, so sets and maps treat same-named
     * Inouts as one.
     */
    @Data
    public class Inout {
        private final String name;
        /**
         * critical and balanced only affect getTrueName and are merged onto connected nets during
         * getDownHierarchy.
         */
        private boolean critical = false;
        private String balanced = null;
        private INOUT_TYPE type = INOUT_TYPE.UNDEFINED;
        private InternalPoints internalPoints;
        /**
         * Decides copySelf: permanent nets are shared, non-permanent ones replaced.
         */
        private final boolean permanent;

        private Inout(String name, boolean permanent) {
            this.name = name;
            this.permanent = permanent;
        }

        /**
         * GLOBAL nets map to themselves; any other returns the map's entry for its name, or null
         * when the name is absent.
         */
        private Inout alignWithMap(Map<String, Inout> map){
            System.out.println("aligning inout " + getName());
            if (getType() == INOUT_TYPE.GLOBAL) {
                System.out.println(this);
                return this;
            }
            System.out.println(map.get(getName()));

            return map.get(getName());
        }

        /**
         * Critical takes precedence over balanced: "n1" critical gives "critical_n1"; not critical
         * with balanced "g" gives "balance<g>n1".
         */
        public String getTrueName(){
            String trueName = name;
            if(critical) {
                trueName = "critical_" + trueName;
            } else if (balanced != null) {
                trueName = "balance<" + balanced + ">" + trueName;
            }
            return trueName;
        }

        /**
         * A non-permanent net yields a new POINT temporary with the next counter number, so each
         * copy gets a distinct net.
         */
        public Inout copySelf() {
            if (!permanent) {
                return getTemporaryInout();
            }
            return this;
        }

        /**
         * internalPoints stay null until this is first called and are rebuilt on every type
         * change, which may register new names in the shared inoutMap.
         */
        public void setType(INOUT_TYPE type) {
            this.type = type;
            this.internalPoints = new InternalPoints(this);
        }

        /**
         * Same name means equal; with assertions enabled, two same-named nets of different types
         * fail here.
         */
        @Override
        public boolean equals(Object o) {
            if(!(o instanceof Inout))
                return false;
            Inout eq = ((Inout)o);
            if(eq.getName().equals(this.getName())){
                assert eq.getType() == this.getType();
                return true;
            }else{
                return false;
            }
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(name);
            builder.append(":");
            builder.append(getType());
            return builder.toString();
        }
    }

    /**
     * One node per top-level instance; nodes are equal by hierarchy string, so a second root with
     * an existing name is not added.
     */
    private Set<Node> roots = new HashSet<>();
    /**
     * Registry interning nets by name, sorted by name.
     */
    private Map<String, Inout> inoutMap = new TreeMap<>();
    private Map<String, BlackBoxModule> blackBoxModuleMap = new HashMap<>();

    private String verilogCode = "";



    /**
     * A root's hierarchy is just the instance name.
     */
    public void addInstance(Instance inst) {
        roots.add(new Node(null, inst, inst.name));
    }
    public void addBlackBoxModuleToMap(String name, BlackBoxModule blackBoxModule) {
        blackBoxModuleMap.put(name, blackBoxModule);
    }

    private int counter = 0;

    /**
     * Returns the registered net, creating a permanent UNDEFINED one on first use of the name.
     */
    public Inout getInout(String name){
        inoutMap.putIfAbsent(name, new Inout(name, true));
        return inoutMap.get(name);
    }

    /**
     * Registers the argument only if its name is new; otherwise the earlier registered object is
     * returned and the argument is not stored.
     */
    public Inout getInout(Inout inout) {
        inoutMap.putIfAbsent(inout.getName(), inout);
        return inoutMap.get(inout.getName());
    }

    /**
     * Builds a permanent net without registering it, so getInout with the same name returns a
     * different object.
     */
    public Inout getTemporaryInout(String name){
        return new Inout(name, true);
    }

    /**
     * Named from the counter, e.g. the first call gives "temp_inout1"; unregistered, non-permanent
     * and typed POINT.
     */
    public Inout getTemporaryInout(){
        Inout inout = new Inout("temp_inout" + getNextId(), false);
        inout.setType(INOUT_TYPE.POINT);
        return inout;
    }

    /**
     * Pre-increment, so ids start at 1.
     */
    public int getNextId() {
        counter++;
        return counter;
    }

    /**
     * Call after all top-level instances are added with their port mappings; each root tree is
     * expanded separately.
     */
    public void defineHierarchies() {
        for (Node root: roots) {
            getDownHierarchy(root);
        }
    }

    /**
     * For one node: deep-copies its module, builds a name-to-net map from the instance's port
     * mapping and the module's points, aligns the copy with it, installs the copy, then recurses
     * into the copy's internal instances.
     */
    private void getDownHierarchy(Node node){
        Instance instance = node.getInstance();
        instance.setHierarchy(node.getHierarchy());
        // Copied because alignment mutates the module and asserts it is non-original; the shared
        // definition must stay untouched for other instances.
        Module module = instance.getModule().copySelf();
        Map<String, Inout> alignMap = new TreeMap<>();
        Map<String, Inout> mapInoutsInstance = instance.getPortMapping();
        for (String name : mapInoutsInstance.keySet()) {
            Inout instanceInout = mapInoutsInstance.get(name);
            // Looked up in the shared registry by port name, created UNDEFINED if absent.
            Inout moduleInout = getInout(name);
            // An untyped connected net inherits type, criticality and balance from the registry
            // net.
            if (instanceInout.getType() == INOUT_TYPE.UNDEFINED){
                instanceInout.setType(moduleInout.type);
                instanceInout.setCritical(moduleInout.critical | instanceInout.critical);
                if (moduleInout.balanced != null)
                    instanceInout.setBalanced(moduleInout.balanced);

            } else if (instanceInout.getType() == INOUT_TYPE.POINT && moduleInout.getType() == INOUT_TYPE.BUFFERED_OUTPUT) {
                // A plain point driven by a buffered output becomes a buffered point, which
                // creates its {in}, {out1} and {out2} nets; criticality and balance are not merged
                // here.
                instanceInout.setType(INOUT_TYPE.BUFFERED_POINT);
            } else {
                // Type is kept; critical is ORed and balanced is taken from the registry net when
                // set.
                instanceInout.setCritical(moduleInout.critical | instanceInout.critical);
                if (moduleInout.balanced != null)
                    instanceInout.setBalanced(moduleInout.balanced);
            }

            alignMap.put(name, instanceInout);
        }
        // The same map object keeps being filled below, so the stored map also gets the point
        // entries.
        module.setAlignMap(alignMap);

        for (Inout p : module.points) {
            if(p.getType() == INOUT_TYPE.GLOBAL) {
                alignMap.put(p.getName(), p);
            } else {
                // Hierarchy and point name are joined without a separator: root "u1" with child
                // "x2" has hierarchy "u1x2", so its point "n" becomes registered net "u1x2n".
                Inout next = getInout(node.getHierarchy() + p.getName());
                next.setType(INOUT_TYPE.POINT);
                // Critical takes precedence; balance is copied only for non-critical points.
                if (p.critical){
                    next.setCritical(true);
                } else if (p.balanced != null){
                    next.setBalanced(p.balanced);
                }
                alignMap.put(p.getName(), next);
            }
        }
        // Ports the instance did not map have no entry and end up null.
        module.alignWithMap(alignMap);
        // The aligned copy replaces the instance's module, so later readers see hierarchy-resolved
        // nets.
        instance.module = module;
        List<Instance> internalInstances =  module.getInternalInstances();
        // Recursion comes after alignment, so each child's port mapping already refers to this
        // level's registry nets.
        for (Instance internalInstance : internalInstances) {
            Node nextNode = new Node(node, internalInstance, node.getHierarchy() + internalInstance.name);
            node.children.add(nextNode);
            getDownHierarchy(nextNode);
        }
    }

    public Set<Node> getRoots() {
        return roots;
    }

    public Map<String, Inout> getInoutMap() {
        return inoutMap;
    }

    public Map<String, BlackBoxModule> getBlackBoxModuleMap() {
        return blackBoxModuleMap;
    }

    public String getVerilogCode() {
        return verilogCode;
    }

    public void setVerilogCode(String verilogCode) {
        this.verilogCode = verilogCode;
    }

    /**
     * A hierarchy tree node; getDownHierarchy fills children with one node per internal instance.
     */
    public class Node{
        private final Node parent;
        private final Set<Node> children = new HashSet<>();
        private final Instance instance;
        private final String hierarchy;

        /**
         * Only the hierarchy string counts, so nodes with equal paths collapse in sets such as
         * roots and children.
         */
        @Override
        public boolean equals(Object o) {
            if(!(o instanceof Node))
                return false;
            if(Objects.equals(hierarchy, ((Node) o).hierarchy)){
                return true;
            }else{
                return false;
            }
        }

        @Override
        public int hashCode() {
            return hierarchy.hashCode();
        }

        public Node getParent() {
            return parent;
        }

        public Set<Node> getChildren() {
            return children;
        }

        public Instance getInstance() {
            return instance;
        }

        public String getHierarchy() {
            return hierarchy;
        }

        public Node(Node parent, Instance inst, String hierarchyName) {
            this.parent = parent;
            this.instance = inst;
            this.hierarchy = hierarchyName;
        }
    }


}
