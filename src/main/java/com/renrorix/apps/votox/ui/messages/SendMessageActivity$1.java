/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.renrorix.apps.votox.ui.messages;

class SendMessageActivity$1 {
}
