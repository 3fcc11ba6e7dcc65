package unnamed;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** The daemon's config.xml in its home, read as a DOM document. */
public class ConfigXml {

    public final Context context;
    public Document document;

    public ConfigXml(Context context) {
        this.context = context;
    }

    public void readConfig() {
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
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(document), new StreamResult(ConfigFiles.getConfigFile(context)));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to save " + ConfigFiles.getConfigFile(context), e);
        }
    }

    /** Removes the child with the whitespace text node before it, so no blank line stays. */
    public static void removeChildElement(Element parent, Element child) {
        Node previous = child.getPreviousSibling();
        if (previous != null && previous.getNodeType() == Node.TEXT_NODE && previous.getTextContent().trim().isEmpty()) {
            parent.removeChild(previous);
        }
        parent.removeChild(child);
    }

    private Element gui() {
        return (Element) document.getDocumentElement().getElementsByTagName("gui").item(0);
    }

    private String guiValue(String name) {
        Node node = gui().getElementsByTagName(name).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    public String getApiKey() {
        return guiValue("apikey");
    }

    /** The GUI and REST address; the daemon serves it over https. */
    public URL getWebGuiUrl() throws MalformedURLException {
        return new URL("https://" + guiValue("address"));
    }
}
