/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.renvofen.LanguageSelect;

public class LanguagePresenter {
}
