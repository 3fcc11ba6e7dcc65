/*
 * Loads the daemon's config.xml into a DOM document, reads folders, devices and the GUI section
 * from it, and edits it in place before writing the whole file back. readConfig must run before
 * any getter or edit, because document stays null until then. As a FolderController it collects
 * folders through clear and add. save then reloads the file, appends those folders as folder
 * elements and writes it. setWebGuiPort also writes at once.
 */
package unnamed;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quanerix.syncthingandroid.model.Device;
import com.quanerix.syncthingandroid.model.Folder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** The daemon's config.xml in its home, read as a DOM document. */
public class ConfigXml implements FolderController {

    public final Context context;
    /**
     * Null until readConfig runs, and replaced whole by each readConfig, so edits not yet written
     * are discarded then.
     */
    public Document document;
    /** Folders that save() adds to config.xml. */
    public final List<Folder> pendingFolders = new ArrayList<>();

    public ConfigXml(Context context) {
        this.context = context;
    }

    public void readConfig() {
        // Any parse or I/O failure, including a missing file, becomes an IllegalStateException
        // that carries the cause.
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(ConfigFiles.getConfigFile(context));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to read " + ConfigFiles.getConfigFile(context), e);
        }
    }

    /** Writes the document back to config.xml. */
    public void saveChanges() {
        try {
            // A transformer made without a stylesheet copies the DOM as it is, overwriting the
            // file.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(document), new StreamResult(ConfigFiles.getConfigFile(context)));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to save " + ConfigFiles.getConfigFile(context), e);
        }
    }

    /** Removes the child with the whitespace text node before it, so no blank line stays. */
    public static void removeChildElement(Element parent, Element child) {
        Node previous = child.getPreviousSibling();
        // Only the sibling directly before the child is checked, and a text node holding anything
        // but whitespace is kept.
        if (previous != null && previous.getNodeType() == Node.TEXT_NODE && previous.getTextContent().trim().isEmpty()) {
            parent.removeChild(previous);
        }
        parent.removeChild(child);
    }

    /** The folder elements' id, label, path and type. */
    public List<Folder> getFolders() {
        List<Folder> folders = new ArrayList<>();
        // getElementsByTagName matches folder elements at any depth below the root, and a missing
        // attribute reads as an empty string.
        NodeList nodes = document.getDocumentElement().getElementsByTagName("folder");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            Folder folder = new Folder();
            folder.id = element.getAttribute("id");
            folder.label = element.getAttribute("label");
            folder.path = element.getAttribute("path");
            folder.type = element.getAttribute("type");
            folders.add(folder);
        }
        return folders;
    }

    /** The devices of the config (the elements directly under its root). */
    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<>();
        // Unlike getFolders, only the root's direct children are scanned, so device elements
        // nested deeper are not listed.
        NodeList nodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeName().equals("device")) {
                Element element = (Element) nodes.item(i);
                Device device = new Device();
                device.deviceID = element.getAttribute("id");
                device.name = element.getAttribute("name");
                devices.add(device);
            }
        }
        return devices;
    }

    @Override
    public void clear() {
        pendingFolders.clear();
    }

    @Override
    public void add(Folder folder) {
        pendingFolders.add(folder);
    }

    /** Reads config.xml, adds the pending folders as folder elements and writes it back. */
    @Override
    public void save() {
        // Reloading first builds on the file as it is on disk now, and each pending folder is
        // appended after the root's last child.
        readConfig();
        for (Folder folder : pendingFolders) {
            Element element = document.createElement("folder");
            element.setAttribute("id", folder.id);
            // A null label is written as empty and a null type as sendreceive, while id and path
            // are set as given.
            element.setAttribute("label", folder.label == null ? "" : folder.label);
            element.setAttribute("path", folder.path);
            element.setAttribute("type", folder.type == null ? "sendreceive" : folder.type);
            Element order = document.createElement("order");
            order.setTextContent(folder.order);
            element.appendChild(order);
            Element versioning = document.createElement("versioning");
            versioning.setAttribute("type", folder.versioning.type);
            // Each versioning parameter becomes a param child with key and val attributes, in the
            // map's iteration order.
            for (java.util.Map.Entry<String, String> param : folder.versioning.params.entrySet()) {
                Element p = document.createElement("param");
                p.setAttribute("key", param.getKey());
                p.setAttribute("val", param.getValue());
                versioning.appendChild(p);
            }
            element.appendChild(versioning);
            document.getDocumentElement().appendChild(element);
        }
        // The list is cleared before the write, so the folders are dropped even if saveChanges
        // then throws.
        pendingFolders.clear();
        saveChanges();
    }

    private Element gui() {
        return (Element) document.getDocumentElement().getElementsByTagName("gui").item(0);
    }

    private String guiValue(String name) {
        Node node = gui().getElementsByTagName(name).item(0);
        // A missing element gives an empty string, and a present one is trimmed of surrounding
        // whitespace.
        return node == null ? "" : node.getTextContent().trim();
    }

    public String getApiKey() {
        return guiValue("apikey");
    }

    /** Moves the GUI and REST address to the port and writes config.xml. */
    public void setWebGuiPort(int port) {
        Node address = gui().getElementsByTagName("address").item(0);
        String host = address.getTextContent().trim();
        address.setTextContent(host.substring(0, host.lastIndexOf(':') + 1) + port);
        saveChanges();
    }

    /** The GUI and REST address; the daemon serves it over https. */
    public URL getWebGuiUrl() throws MalformedURLException {
        return new URL("https://" + guiValue("address"));
    }
}
