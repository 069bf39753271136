/*
 * Parses synthesis source text with the ANTLR-generated lexer and parser and turns it into an
 * ASynStructure through a visitor. An optional library text is parsed and visited first by the
 * same visitor, which is initialised only once; after that the main text is parsed and visited. A
 * visitor ASynException is shown to the user and rethrown as HardFunctionalException. The
 * resulting structure has defineHierarchies called on it before it is returned.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

import com.sun.electric.tool.dcs.ASynAntlr.ASynLexer;
import com.sun.electric.tool.dcs.ASynAntlr.ASynParser;
import com.sun.electric.tool.dcs.ASynAntlr.MyAsynBaseVisitor;
import com.sun.electric.tool.dcs.ASynAntlr.ThrowingErrorListener;
import com.sun.electric.tool.dcs.Exceptions.ASynException;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Accessory;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;

public class ASynExtractor {

    private final String lib;
    private final String asyn;

    public ASynExtractor(String lib, String asyn) {
        this.lib = lib;
        this.asyn = asyn;
    }

    /**
     * Only the visit calls sit inside the try blocks, so any exception raised during parser.code()
     * propagates unchanged. asyn must be non-null, because new StringBuilder(null) throws
     * NullPointerException; lib may be null, and the library pass is then skipped.
     */
    public ASynStructure parseASyn() {
        MyAsynBaseVisitor visitor = new MyAsynBaseVisitor();
        ASynStructure structure;
        visitor.init();
        if (lib != null) {
            //handling libraries
            ASynLexer lexerLib = new ASynLexer(CharStreams.fromString(new StringBuilder(lib).toString()));
            CommonTokenStream tokensLib = new CommonTokenStream(lexerLib);
            ASynParser parserLib = new ASynParser(tokensLib);
            parserLib.addErrorListener(ThrowingErrorListener.INSTANCE);
            ASynParser.CodeContext treeLib = parserLib.code();
            try {
                // The library result is only printed; the same visitor object then goes on to the
                // main text.
                ASynStructure libStructure = visitor.visit(treeLib);
                System.out.println(libStructure);
            } catch (ASynException e) {
                Accessory.showMessage(e.getMessage());
                e.printStackTrace();
                throw new HardFunctionalException();
            }
        }
        ASynLexer lexer = new ASynLexer(CharStreams.fromString(new StringBuilder(asyn).toString()));
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        ASynParser parser = new ASynParser(tokens);
        parser.addErrorListener(ThrowingErrorListener.INSTANCE);
        ParseTree tree = parser.code();
        try {
            structure = visitor.visit(tree);
        } catch (ASynException e) {
            Accessory.showMessage(e.getMessage());
            e.printStackTrace();
            throw new HardFunctionalException();
        }
        System.out.println(structure);
        structure.defineHierarchies();
        return structure;
    }
}
