// Stands in for the AIR runtime's FREExtension: the entry point that AIR loads from the extension.
package com.adobe.fre;

public interface FREExtension {

    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
