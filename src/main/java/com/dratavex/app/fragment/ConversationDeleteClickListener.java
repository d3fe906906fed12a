/*
 * Deletes a conversation when the delete action of an ActionSheet is clicked, using the list
 * position captured when the listener was made.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.ConversationEntity;
import com.dratavex.widget.deleteslide.ActionSheet;

class ConversationDeleteClickListener implements ActionSheet.ActionClickListener {
	final NeighborConversationFragment fragment;
	final int position;

	ConversationDeleteClickListener(NeighborConversationFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick() {
		// position is one ahead of the list index: position 1 reads conversations[0], and that
		// same index 0 goes to deleteConversation with the entity.
		ConversationEntity entity = (ConversationEntity) fragment.conversations.get(position - 1);
		fragment.deleteConversation(position - 1, entity);
	}
}
