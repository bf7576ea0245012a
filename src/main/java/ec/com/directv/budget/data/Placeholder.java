package ec.com.directv.budget.data;

/**
 * Package-private class with no members; nothing in the files shown refers to it.
 */
class Placeholder {
}
