/*
 * Callback that runs work against a supplied Hibernate Session and returns a T.
 */
package org.coode.owl22rdb.persist;

import org.hibernate.Session;

public interface HibernateWrapper<T> {

	public T doInHibernate(Session session);

}
