/*
 * Declares a package-private class with no fields or methods.
 */
package ec.com.directv.budget.data.viewmodel;

class EmptyItem {

}
