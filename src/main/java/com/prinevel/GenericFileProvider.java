/*
 * Serves files through androidx FileProvider unchanged; the subclass adds no behavior of its own.
 */
package com.prinevel;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
