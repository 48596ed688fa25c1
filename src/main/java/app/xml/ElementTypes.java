package app.xml;

/**
 * Names of the XML attributes that LogBuilder.getType reads from SAX Attributes.
 */
public class ElementTypes {
    public enum ElementType {
        id, style, x, y, width, height, fill, stroke, transform, d, UNSUPPORTED;

        /**
         * Unknown names map to UNSUPPORTED.
         */
        public static ElementType fromName(String name) {
            for (ElementType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return UNSUPPORTED;
        }
    }
}
