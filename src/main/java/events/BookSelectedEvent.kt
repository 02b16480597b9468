/*
 * An event carrying a Book, possibly null, when one is selected.
 */
package events

import br.com.velrerix.models.Book

class BookSelectedEvent(val book: Book?)
