/*
 * Builds an ASynStructure from a parsed code tree. init first loads the cells of the library named
 * symbol as black-box descriptions. visitCode then turns those descriptions into black-box
 * modules, adds each parsed module and instance, and stores the verilog text. The structure, the
 * instance visitor and the module visitor all share one ASynStructure. moduleMap collects modules
 * by name so that later modules and instances can refer to earlier ones.
 */
package com.sun.electric.tool.dcs.ASynAntlr;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.Exceptions.ASynException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.tree.RuleNode;

public class MyAsynBaseVisitor extends ASynBaseVisitor<ASynStructure> {
  private ASynStructure structure=new ASynStructure();
  private ASynInstanceVisitor instanceVisitor =new ASynInstanceVisitor(structure);
  private ASynModuleVisitor moduleVisitor= new ASynModuleVisitor(structure);
  /**
   * Sorted by name; holds the black boxes and the parsed modules together.
   */
  private Map<String, ASynStructure.Module> moduleMap=new TreeMap<>();

  /**
   * Call this before visitCode so the black-box descriptions exist when createModulesBlackBox
   * reads them.
   */
  public void init() {
    initBlackBoxMap();
  }

  @Override
  public ASynStructure visitCode(ASynParser.CodeContext ctx) {
    moduleMap.putAll(createModulesBlackBox());
    // Modules are visited and inserted one at a time, so each module's visitor sees all black
    // boxes plus the modules defined before it. Black boxes are already in the map, so a module
    // named like a symbol cell also fails the duplicate check and throws ASynException.
    ctx
            .module()
            .stream()
            .map(module ->moduleVisitor.visitModule(module, moduleMap))
            .peek(System.out::println)
            .forEach(module -> {
              if(moduleMap.get(module.getName())!=null){
                throw  new ASynException(String.format("Module %s is defined more than once",module.getName()),String.format("\u041c\u043e\u0434\u0443\u043b\u044c %s \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0451\u043d \u0431\u043e\u043b\u0435\u0435 \u043e\u0434\u043d\u043e\u0433\u043e \u0440\u0430\u0437\u0430",module.getName()));
              }
              moduleMap.put(module.getName(), module);
            });

    ctx
            .instance()
            .stream()
            .map(inst-> instanceVisitor.visitInstance(inst, moduleMap))
            .peek(inst -> {
              // Replaces each mapped port with the structure's own Inout and marks it INOUT. Only
              // values change, so putting while iterating the key set is allowed.
              Map<String, ASynStructure.Inout> map=inst.getPortMapping();
              for (String key : map.keySet()){
                map.put(key,structure.getInout(map.get(key)));
                map.get(key).setType(ASynStructure.INOUT_TYPE.INOUT);
              }
              System.out.println(map);
            })
            .peek(System.out::println)
            .forEach(inst -> {
             structure.addInstance(inst);
            });
    // A missing fpga section gives empty verilog. Otherwise the text is cut before the first
    // endverilog, so abcendverilogxyz becomes abc.
    String verilog= Optional.ofNullable(ctx.fpga()).map(fpga -> fpga.fpga_content().getText()).orElse("");
    if (verilog.contains("endverilog")) verilog=verilog.substring(0,verilog.indexOf("endverilog"));

    structure.setVerilogCode(verilog);

    return structure;
  }


  @Override
  public ASynStructure visitChildren(RuleNode node) {
    // Any default traversal restarts at visitCode, so the node must be a CodeContext or the
    // unchecked cast throws ClassCastException.
    return this.visitCode(((ASynParser.CodeContext)node));
  }

  /**
   * Метод {@code initBlackBoxMap} нужен чтобы инициализировать неизвестные элементы и их параметры и порты
   * поскольку доступ к cell получаем, то метод просто считывает эти значения из бибилотеки
   */
  private void initBlackBoxMap(){
    Iterator<Library> itrLib= Library.getLibraries();
    while(itrLib.hasNext()){
      Library lib=itrLib.next();
      // Only cells of the library named symbol become black boxes; each one keeps its parameter
      // true names and port names.
      if(lib.getName().equals("symbol")){
        Iterator<Cell> itrCell=lib.getCells();
        while(itrCell.hasNext()){
          Cell cell=itrCell.next();
          List<String> listParam=getParams(cell);
          List<String> listPorts= getPorts(cell);
          structure.addBlackBoxModuleToMap(cell.getName(),structure.new BlackBoxModule(cell.getName(),listPorts,listParam));

        }
      }
    }
  }

  private  List<String> getParams(Cell cell){
    List<String> params=new ArrayList<>();
    cell.getParameters().forEachRemaining((param)-> {
      params.add(param.getTrueName());
    });
    return  params;
  }

  private List<String> getPorts(Cell cell){
    List<String> ports = new ArrayList<>();
    cell.getPorts().forEachRemaining(port -> {
      ports.add(port.getName());
    });
    return  ports;
  }

  /**
   * Создаёт модули-чёрные ящики по описаниям неизвестных элементов из структуры
   * @return карта модулей по имени
   */
  private Map<String, ASynStructure.Module> createModulesBlackBox(){
    Map<String, ASynStructure.Module> mapBlackBox=new HashMap<>();
    structure.getBlackBoxModuleMap().forEach((k,v)->{
      // Black-box modules get their ports from formListInoutsBlock and empty collections for
      // everything else.
      ASynStructure.Module module = structure.new Module(k,formListInoutsBlock(v),new HashSet<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),true);
      module.setBlackBox(true);
      mapBlackBox.put(k,module);
    });
    return mapBlackBox;
  }

  /**
   * Keeps the port order by collecting into a LinkedHashMap. Two temporary Inouts with the same
   * name throw IllegalStateException.
   */
  private LinkedHashMap<String, ASynStructure.Inout> formListInoutsBlock(ASynStructure.BlackBoxModule blackBoxModule){
    return blackBoxModule
            .getPorts()
            .stream()
            .map(inout -> {
              return structure.getTemporaryInout(inout);
            })
            .collect(Collectors.toMap(
                    inout -> inout.getName(),
                    inout ->inout,
                    (u,v)->{
                      throw new IllegalStateException(String.format("Duplicate key %s",u));
                    },
                    LinkedHashMap::new));
  }
}
