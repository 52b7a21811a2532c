/*
 * Parses an XML string and collects, keyed by tag name, the text of the first element found for
 * each requested name.
 */
package com.selmelia.weike.android.util;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML读取
 */
public abstract class XMLUtil {

    /**
     * 读取xml中各节点（取第一个同名节点）的文本，不存在的节点不放入结果
     */
    public static Map<String, String> readXML(String xml, String[] nodes) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // The string is handed to the parser as UTF-8 bytes; null or malformed XML makes this
        // throw to the caller.
        Document document = builder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        Map<String, String> map = new HashMap<String, String>();
        for (String node : nodes) {
            NodeList list = document.getElementsByTagName(node);
            if (list.getLength() > 0) {
                // Text content joins all text below the element; for <r><a>1</a><a>2</a></r> and
                // names {a, b} the result is {a=1}.
                map.put(node, list.item(0).getTextContent());
            }
        }
        return map;
    }
}
