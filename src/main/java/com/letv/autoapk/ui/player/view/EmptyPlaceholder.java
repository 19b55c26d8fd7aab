/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.letv.autoapk.ui.player.view;

class EmptyPlaceholder {
}
