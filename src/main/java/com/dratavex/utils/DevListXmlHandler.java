/*
 * Builds a list of DevlistEntity objects from a SAX event stream, each holding the CommandEntity
 * objects nested inside it. startElement opens a device or a command, characters collects text,
 * and endElement copies that text into the open object and then closes it. These callbacks share
 * the current device, command list, command and text, so one handler instance serves one parse at
 * a time. Read getDevList after the parse has finished.
 */
package com.dratavex.utils;

import com.dratavex.app.mine.entity.CommandEntity;
import com.dratavex.app.mine.entity.DevlistEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DevListXmlHandler extends DefaultHandler {

    /**
     * Replaced with a new empty list in startDocument, so each parse run with this handler starts
     * from nothing.
     */
    private List<DevlistEntity> devList;

    public List<DevlistEntity> getDevList() {
        return devList;
    }

    @Override
    public void startDocument() throws SAXException {
        devList = new ArrayList<DevlistEntity>();
        currentCommands = new ArrayList<CommandEntity>();
    }

    private DevlistEntity currentDevice;
    private ArrayList<CommandEntity> currentCommands;
    private CommandEntity currentCommand;
    private String currentElement;
    private String currentText;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // dev_id and com_id can come as attributes here or as child elements. endElement sets them
        // again from element text, so a child element read later overrides the attribute.
        if ("devlist".equals(qName)) {
            // <devlist>
            currentDevice = new DevlistEntity();
            for (int i = 0; i < attributes.getLength(); i++) {
                if ("dev_id".equals(attributes.getQName(i))) {
                    currentDevice.setDev_id(attributes.getValue(i));
                }
            }
        } else if ("command".equals(qName)) {
            // <command>
            currentCommand = new CommandEntity();
            for (int i = 0; i < attributes.getLength(); i++) {
                if ("com_id".equals(attributes.getQName(i))) {
                    currentCommand.setCom_id(attributes.getValue(i));
                }
            }
        }
        currentElement = qName;
        // Text is cleared at every start tag, so any text before a child element never joins the
        // child's value.
        currentText = null;

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String chunk = new String(ch, start, length);
        // SAX may split one text node across several calls, so the chunks are joined. For example,
        // "ab" followed by "cd" gives "abcd".
        currentText = currentText == null ? chunk : currentText + chunk;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Text is copied only when it is neither empty nor exactly one newline.
        if (currentText != null && !"".equals(currentText) && !"\n".equals(currentText)) {
            if ("dev_name".equals(qName)) {
                currentDevice.setDev_name(currentText);
            } else if ("dev_id".equals(qName)) {
                currentDevice.setDev_id(currentText);
            } else if ("com_id".equals(qName)) {
                currentCommand.setCom_id(currentText);
            } else if ("com_name".equals(qName)) {
                currentCommand.setCom_name(currentText);
            }
        }
        currentElement = null;
        currentText = null;
        if ("devlist".equals(qName)) {
            // Commands are attached only when at least one was read. A new list follows each
            // device, so no two devices share a list.
            if (currentCommands != null && currentCommands.size() > 0) {
                currentDevice.setCommand(currentCommands);
            }
            devList.add(currentDevice);
            currentDevice = null;
            currentCommands = new ArrayList<CommandEntity>();
        } else if ("command".equals(qName)) {
            currentCommands.add(currentCommand);
            currentCommand = null;
        }
    }

}
